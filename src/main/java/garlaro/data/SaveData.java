/*
 * Turns the static game state into byte images and writes them off the calling thread, and reads
 * them back on load. Field order in slotBytes and loadSlot must match exactly, since the files
 * carry no tags beyond array and list lengths. Serializing happens on the calling thread, so later
 * edits to the static data cannot leak into a save already started; only the file write is
 * deferred.
 */
package garlaro.data;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import android.content.Context;

import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;

/**
 * 存档。每个存档位一个文件 "save" + 位 + ".dat" (NeedSaveData, 道具数, 萌兽, 竞技场与拍卖, JJCTIME, PMTIME),
 * 另有各存档位共用的 "share.dat" (gameName, gameTime, isHaveMusic)。
 * save* 标记要保存的部分, start() 当场取下数据, 在线程上写文件: 任一部分有标记就写当前存档位
 * (MainCanvas.gameLoginNum) 的文件, 商店部分还写共用文件。存档位要先打开 (loadSlot 或
 * UIData.gameStart_init), 免得菜单里的保存用空数据盖掉别的存档。
 * 等待写完: 轮询 stop, 或 join thread (每个线程先等前一个写完)。
 */
public class SaveData {
	private static final String SHARE = "share.dat";

	/** 已开始过保存 (写完后仍为 true, 画面据 isSaving && stop 显示结果) */
	public volatile boolean isSaving;
	/** 最后一次开始的保存已写完 */
	public volatile boolean stop = true;
	/** 1 写成功, 2 写失败 */
	public volatile int sendType;
	/** 最后一次开始的写文件线程 */
	public volatile Thread thread;

	/** 已打开的存档位, -1 没有 */
	int openSlot = -1;
	/**
	 * Dirty flags set by the save* calls and cleared by every start(), whether or not serializing
	 * succeeded.
	 */
	private boolean shop, pet, move, teach;

	public void saveShopData(int a, int b, int c) {
		shop = true;
	}

	public void savePetData(int a, int b, int c) {
		pet = true;
	}

	public void saveMOVE_CARD(int a, int b, int c) {
		move = true;
	}

	public void saveTECHE_GUANKA(int a, int b, int c) {
		teach = true;
	}

	public void start() {
		isSaving = true;
		stop = false;
		final int slot = MainCanvas.gameLoginNum;
		byte[] slotData = null, shareData = null;
		try {
			// A slot that was never opened is skipped, so the flags alone cannot make it overwrite
			// another slot's file.
			if ((shop || pet || move || teach) && openSlot == slot) {
				slotData = slotBytes();
			}
			if (shop) {
				shareData = shareBytes();
			}
		} catch (IOException e) {
			DDeBug.pl("存档失败: " + e);
		}
		// Cleared after the snapshot; a save* call made after this point needs another start().
		shop = pet = move = teach = false;
		final byte[] slotFile = slotData, shareFile = shareData;
		// Each new writer joins the previous one, so files reach disk in start() order.
		final Thread before = thread;
		thread = new Thread() {
			@Override
			public void run() {
				int type = 1;
				try {
					if (before != null) {
						before.join();
					}
					if (slotFile != null) {
						write("save" + slot + ".dat", slotFile);
					}
					if (shareFile != null) {
						write(SHARE, shareFile);
					}
				} catch (Exception e) {
					DDeBug.pl("存档失败: " + e);
					type = 2;
				}
				// Only the newest thread publishes, so a finished older write does not set stop
				// while a newer save is still pending.
				if (SaveData.this.thread == this) {
					sendType = type;
					stop = true;
				}
			}
		};
		thread.start();
	}

	/** 读共用文件 (没有就不读) */
	public void loadShare() {
		DataInputStream in = open(SHARE);
		if (in == null) {
			return;
		}
		try {
			for (int i = 0; i < 3; i++) {
				MainCanvas.gameName[i] = in.readUTF();
			}
			for (int i = 0; i < 3; i++) {
				MainCanvas.gameTime[i] = in.readUTF();
			}
			MainCanvas.isHaveMusic = in.readInt();
		} catch (IOException e) {
			DDeBug.pl("读档失败: " + e);
		} finally {
			close(in);
		}
	}

	/** 打开存档位 slot, 把它的数据读回 (没有文件就不读) */
	public void loadSlot(int slot) {
		// Set before the file check, so a new slot with no file can still be saved later.
		openSlot = slot;
		DataInputStream in = open("save" + slot + ".dat");
		if (in == null) {
			return;
		}
		try {
			readInts(in, NeedSaveData.SHOP_NUM);
			readInts(in, NeedSaveData.MOVE_CARD);
			readInts(in, NeedSaveData.TECHE_GUANKA);
			readInts(in, PropData.propsNum);
			// readPets clears each Vector first, so pets from another slot do not survive.
			readPets(in, SavePetData.pets);
			JJCSavePetData.jjc = in.readBoolean();
			JJCSavePetData.pm = in.readBoolean();
			readPets(in, JJCSavePetData.vector);
			readPets(in, JJCSavePetData.vectorPaiMai);
			MainCanvas.JJCTIME = in.readLong();
			MainCanvas.PMTIME = in.readLong();
		} catch (IOException e) {
			DDeBug.pl("读档失败: " + e);
		} finally {
			close(in);
		}
	}

	private byte[] slotBytes() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		writeInts(out, NeedSaveData.SHOP_NUM);
		writeInts(out, NeedSaveData.MOVE_CARD);
		writeInts(out, NeedSaveData.TECHE_GUANKA);
		writeInts(out, PropData.propsNum);
		writePets(out, SavePetData.pets);
		out.writeBoolean(JJCSavePetData.jjc);
		out.writeBoolean(JJCSavePetData.pm);
		writePets(out, JJCSavePetData.vector);
		writePets(out, JJCSavePetData.vectorPaiMai);
		out.writeLong(MainCanvas.JJCTIME);
		out.writeLong(MainCanvas.PMTIME);
		return bytes.toByteArray();
	}

	private byte[] shareBytes() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < 3; i++) {
			out.writeUTF(MainCanvas.gameName[i]);
		}
		for (int i = 0; i < 3; i++) {
			out.writeUTF(MainCanvas.gameTime[i]);
		}
		out.writeInt(MainCanvas.isHaveMusic);
		return bytes.toByteArray();
	}

	private static void writeInts(DataOutputStream out, int[] v) throws IOException {
		out.writeInt(v.length);
		for (int i = 0; i < v.length; i++) {
			out.writeInt(v[i]);
		}
	}

	private static void readInts(DataInputStream in, int[] v) throws IOException {
		// The stored length drives the loop, so a shorter stored array leaves the remaining
		// entries at their current values.
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			v[i] = in.readInt();
		}
	}

	private static void writePets(DataOutputStream out, Vector<PetData> pets) throws IOException {
		out.writeInt(pets.size());
		for (int i = 0; i < pets.size(); i++) {
			pets.elementAt(i).write(out);
		}
	}

	private static void readPets(DataInputStream in, Vector<PetData> pets) throws IOException {
		pets.removeAllElements();
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			pets.addElement(PetData.read(in));
		}
	}

	private static void write(String name, byte[] data) throws IOException {
		// MODE_PRIVATE replaces any existing file of that name.
		FileOutputStream out = MainActivity.gactiviy.openFileOutput(name, Context.MODE_PRIVATE);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** 先等写完, 没有文件时返回 null */
	private DataInputStream open(String name) {
		// Joining the last writer means a read sees every save started before it.
		Thread t = thread;
		try {
			if (t != null) {
				t.join();
			}
			return new DataInputStream(MainActivity.gactiviy.openFileInput(name));
		} catch (FileNotFoundException e) {
			return null;
		} catch (InterruptedException e) {
			// An interrupted wait is treated like a missing file, so the caller reads nothing.
			return null;
		}
	}

	private static void close(DataInputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			DDeBug.pl("读档: " + e);
		}
	}
}
