/*
 * Pairs a cache key with its loaded DAnimat and a use count that ResManager raises on each cache
 * hit and lowers on remove.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DAnimatMap {
	public String key;
	public DAnimat animat;
	public int time;

	public DAnimatMap(String key, int qin_CharType) {
		this.key = key;
		try (DataInputStream dis = ResManager.openDataFileStream(key)) {
			animat = new DAnimat(dis, key, qin_CharType);
			// The first load counts as one use, so a single remove call evicts the entry.
			this.time++;
		} catch (IOException e) {
			// Not cached: ResManager's callers get null, as for a missing file.
			throw new RuntimeException("error loading file " + key, e);
		}
	}

	public DAnimat getAnimat() {
		return animat;
	}

	public void setAnimat(DAnimat animat) {
		this.animat = animat;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getTime() {
		return this.time;
	}

	/**
	 * Drops the images and the animation, so later getAnimat calls return null.
	 */
	public void remove() {
		this.animat.drawImg = null;
		this.animat = null;
	}
}
