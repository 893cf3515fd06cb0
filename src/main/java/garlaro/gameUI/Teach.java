/*
 * Draws a hint over the current screen while MainCanvas's isTeach flag is set, and MainCanvas
 * sends touches to it instead of the screen. The hint is a focus frame on the first pet cell, a
 * two-layer box with wrapped text, and a blinking prompt. The first release it receives records
 * the hint as done, saves it, frees itself and clears the flag.
 */
package garlaro.gameUI;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.SavePetData;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * 教学: a hint drawn over the current screen while mc.isTeach is set. Type 5 (from Bag_BaoBao)
 * shows how to view a pet: the first cell of the pet list blinks and the box says what to tap. A
 * tap anywhere marks TECHE_GUANKA[type] passed, saves it and ends the teach.
 */
public class Teach implements Father {

	public MainCanvas mc;

	public int type;

	public BtnFocus btnFocus;

	private Image jmian07, jmian02;

	public String teachStr = "点击萌兽头像选中它，再点击一次打开菜单，选择\"查看\"就能看到萌兽的资质和技能。";

	public Teach(MainCanvas mc, int type) {
		this.mc = mc;
		this.type = type;
		init();
		initData();
	}

	@Override
	public void init() {
		btnFocus = new BtnFocus();
	}

	@Override
	public void initData() {
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
	}

	@Override
	public void free() {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}

	@Override
	public void run() {

	}

	@Override
	public void draw(Graphics g) {
		// The first cell of Bag_BaoBao's pet list, with the same focus frame it uses.
		if (SavePetData.getNum() > 0) {
			// The frame is drawn only when at least one pet exists, because only then is there a
			// first cell to point at.
			btnFocus.draw(g, 127, 128, 546, 224);
		}
		// 提示框, over the pet's info panel on the left
		Tools.drawSquares(g, jmian07, 420, 340, 110, 200);
		Tools.drawSquares(g, jmian02, 380, 300, 130, 220);
		Tools.drawString(g, teachStr, 150, 235, 345, 45, 0x000000, 35, false, 0);
		// getColor switches between red and blue every 300 ms, which makes the prompt blink.
		Tools.drawString(g, "点击任意处继续", 320, 470, Tools.getColor(0xff0000, 0x6666ff), 35, false, 0, 1);
	}

	public void keyDown(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			MainCanvas.playClickSound();
			// type indexes TECHE_GUANKA, so it must be a valid index into that array.
			NeedSaveData.TECHE_GUANKA[type] = 1;
			MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
			MainCanvas.saveData.start();
			// isTeach is cleared in the same call as free. MainCanvas then stops drawing this
			// object, which no longer holds its btnFocus.
			free();
			mc.isTeach = false;
		}
	}

	@Override
	public void keyDown(int keyCode) {

	}

	@Override
	public void keyUp(int keyCode) {

	}

}
