/*
 * Loads animation data and raw streams from the app's assets and caches parsed animations by
 * resource name with reference counting. getDAnimat reuses a cached entry and raises its count, or
 * else parses and stores a new one. remove lowers the count and evicts the entry once the count
 * reaches one. getDAnimatNotHashtable parses without touching the cache. Loading failures go to
 * MainMIDlet.debugCatch and the caller gets null.
 */
package scene;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import garlaro.main.MainActivity;
import garlaro.main.MainMIDlet;

public class ResManager {

	public static Hashtable<String, DAnimatMap> animatContain = new Hashtable<String, DAnimatMap>();

	public static synchronized DAnimat getDAnimat(String res, int qinCharType) {
		DAnimat r = null;
		try {
			if (animatContain == null) {
				animatContain = new Hashtable<String, DAnimatMap>();
			}
			if (animatContain.get(res) != null) {
				DAnimatMap dAnimatMap = animatContain.get(res);
				dAnimatMap.time++;
				r = dAnimatMap.getAnimat();
			} else {
				DAnimatMap dAnimatMap = new DAnimatMap(res, qinCharType);
				animatContain.put(res, dAnimatMap);
				r = dAnimatMap.getAnimat();
			}
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
		}
		return r;
	}

	public static synchronized DAnimat getDAnimatNotHashtable(String res, int qinCharType) {
		DAnimat r = null;
		try {
			DAnimatMap dAnimatMap = new DAnimatMap(res, qinCharType);
			r = dAnimatMap.getAnimat();
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
		}
		return r;
	}
	public static synchronized void removeAll() {
		animatContain.clear();


	}

	public static synchronized void remove(String key) {
		if (animatContain != null && animatContain.get(key) != null) {
			DAnimatMap dAnimatMap = animatContain.get(key);
			// An entry fetched twice through getDAnimat needs two remove calls before it is
			// evicted.
			if (dAnimatMap.getTime() > 1) {
				dAnimatMap.time--;
			} else {
				animatContain.remove(key);
				dAnimatMap.remove();
			}
		}
	}

	public static InputStream openFileStream(String res) {
		return "".getClass().getResourceAsStream(res);
	}

	public static DataInputStream openDataFileStream(String res) {
		// The extension is added only if missing, and the first character is dropped because asset
		// paths are relative, so "/role/a" opens "role/a.role".
		if (res.indexOf(".role") < 0) {
			res += ".role";
		}
		try {
			AssetManager am = MainActivity.gactiviy.getAssets(); 
			res = res.substring(1);
			InputStream is = am.open(res);
			return new DataInputStream(is);
		} catch (Exception e) {
			throw new RuntimeException("error loading file " + res, e);
		}
	}

	public static byte[] openStream(DataInputStream dis) throws IOException {
		return openStream(dis, 0);
	}

	/**
	 * @param offset
	 *            跳过的Stream流
	 */
	public static byte[] openStream(DataInputStream dis, int offset) throws IOException {
		// The block is length-prefixed: after skipping offset bytes, a four-byte int gives the
		// size and exactly that many bytes are read. If the stream is shorter, the read fails with
		// an EOFException.
		dis.skip(offset);
		int size = dis.readInt();
		byte[] data = new byte[size];
		dis.readFully(data);
		return data;
	}

	public static InputStream getInputStreamFromRes(String res) {
		InputStream is = null;
		try {
			AssetManager am = MainActivity.gactiviy.getAssets(); 
			res = res.substring(1);
			is = am.open(res);
		} catch (Exception e) {
			try {
				// Fallback: the part from the first slash of the already stripped path is put
				// under the "pig" folder, so "/img/a.png" is retried as "pig/a.png". If that also
				// fails, the first error is wrapped and thrown.
				String path = res.substring(res.indexOf("/"));
				path = "pig" + path;
				AssetManager am = MainActivity.gactiviy.getAssets(); 
				is = am.open(path);
			} catch (IOException e1){
				e1.printStackTrace();
				throw new RuntimeException("error loading file " + res, e);
			}
			
		}
		return is;
	}

	public static DataInputStream loadSubStream(DataInputStream is) throws IOException {
		return new DataInputStream(new ByteArrayInputStream(openStream(is)));
	}
}
