/*
 * Switches the bag's fusion page between the fusion screen and the pet picker, forwarding run,
 * draw and input to whichever is active. The two screens never exist at once; each switch drops
 * the old one and builds the new one from this object's fields.
 */
package garlaro.gameBagTeam;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.data.PetData;
import garlaro.fuse.CangKu;
import garlaro.fuse.FuseWu;
import garlaro.gameUI.GameBag;
import garlaro.utils.Father;

/**
 * 背包融合页面: the fusion screen (FuseWu) and the pet picker for one fusion slot (CangKu). Both
 * share petData, so a pet picked in CangKu is in the slot when FuseWu is built again.
 */
public class Bag_RongHe implements Father {

	public static final int FUSE = 0;

	public static final int CANGKU = 1;

	public GameBag gameBag;

	/** 融合的两只萌兽, null while a slot is empty */
	public PetData[] petData;

	/** 正在选择萌兽的融合位 */
	public int indexID;

	/** 已放入的萌兽数, set by FuseWu */
	public int countInt;

	/** 已放入萌兽的petAllId, left out of CangKu's list */
	public int[] petID;

	/**
	 * -1 means no screen yet, so the first changeState drops nothing.
	 */
	public int state = -1;

	public FuseWu fuseWu;

	public CangKu cangKu;

	public Bag_RongHe(GameBag gameBag) {
		this.gameBag = gameBag;
		init();
		initData();
	}

	@Override
	public void init() {
		// init must run before initData, because the FUSE screen is built from petData.
		petData = new PetData[2];
		petID = new int[2];
	}

	@Override
	public void initData() {
		changeState(FUSE);
	}

	public void changeState(int _state) {
		// The screen being left is dropped; a new one is built from the shared fields.
		switch (state) {
		case FUSE:
			fuseWu = null;
			break;
		case CANGKU:
			cangKu = null;
			break;
		}
		state = _state;
		switch (state) {
		case FUSE:
			fuseWu = new FuseWu(this, petData);
			break;
		case CANGKU:
			// indexID, countInt and petID are read here, so set them before switching to CANGKU.
			cangKu = new CangKu(this, indexID, countInt, petID);
			break;
		}
	}

	@Override
	public void free() {
		if (fuseWu != null) {
			fuseWu.free();
		}
	}

	@Override
	public void run() {
		// A state other than FUSE or CANGKU does nothing.
		switch (state) {
		case FUSE:
			fuseWu.run();
			break;
		case CANGKU:
			cangKu.run();
			break;
		}
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case FUSE:
			fuseWu.draw(g);
			break;
		case CANGKU:
			cangKu.draw(g);
			break;
		}
	}

	public void keyDown(MotionEvent event) {
		switch (state) {
		case FUSE:
			fuseWu.keyDown(event);
			break;
		case CANGKU:
			cangKu.keyDown(event);
			break;
		}
	}

	@Override
	public void keyDown(int keyCode) {
		switch (state) {
		case FUSE:
			fuseWu.keyDown(keyCode);
			break;
		case CANGKU:
			cangKu.keyDown(keyCode);
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

}
