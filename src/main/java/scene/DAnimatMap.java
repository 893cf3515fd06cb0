package scene;

import java.io.IOException;

import garlaro.main.MainMIDlet;

public class DAnimatMap {
	public String key;
	public DAnimat animat;
	public int time;

	public DAnimatMap(String key, int qin_CharType) {
		try {
			this.key = key;
			animat = new DAnimat(ResManager.openDataFileStream(key), key, qin_CharType);
			this.time++;
		} catch (IOException e) {
			MainMIDlet.debugCatch(e);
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

	public void remove() {
		this.animat.drawImg = null;
		this.animat = null;
	}
}
