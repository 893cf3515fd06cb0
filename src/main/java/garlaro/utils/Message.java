/*
 * Holds the state of a modal dialog. setMsg stores the text, the type and an event id, and showMsg
 * and closeMsg flip a flag the caller checks. draw lays out the frames, the centred text lines and
 * one or two buttons, and records where the buttons are drawn. isOnButton tests against those
 * recorded positions, so it gives correct results only after at least one draw with the current
 * type.
 */
package garlaro.utils;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.main.MainMIDlet;

/**
 * 对话框：type 1 只有确认，type 2 确认/取消。抬起在按钮上时 isOnButton 给 true，cmdID 0 确认 1 取消。
 */
public class Message {
	private String msgInfo = "";
	private byte msgType;
	private int msgEvent;
	private int cmdID;
	private boolean isShow;

	private BtnFocus kuangOut, kuangInt;
	private Image jmian12, queRen, quXiao;
	/** 按钮左边的 x：确认、取消 */
	private int[] btnX = new int[2];
	private int btnY = 495;

	public Message() {
		kuangOut = new BtnFocus("/ui/jmian07.png");
		kuangInt = new BtnFocus("/ui/jmian02.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		queRen = ImageCreat.createImage("/ziti/zt55.png");
		quXiao = ImageCreat.createImage("/ziti/zt56.png");
	}

	public void setMsg(String info, byte type, int event) {
		msgInfo = info;
		msgType = type;
		msgEvent = event;
	}

	public void setMsg(String info, byte type, int event, int data) {
		setMsg(info, type, event);
	}

	public void showMsg() {
		isShow = true;
	}

	public void closeMsg() {
		isShow = false;
	}

	public boolean isShow() {
		return isShow;
	}

	public byte getMsgType() {
		return msgType;
	}

	public int getMsgEvent() {
		return msgEvent;
	}

	public int getCmdID() {
		return cmdID;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public void draw(Graphics g) {
		kuangOut.drawAnNiu(g, 220, 130, 865, 475);
		kuangInt.drawAnNiu(g, 245, 153, 805, 320);
		String[] lines = Tools.split(msgInfo, "\n");
		for (int i = 0; i < lines.length; i++) {
			// The lines are 45 apart and centred around y 313; for 3 lines the first is at 313 -
			// 67 = 246, then 291 and 336.
			Tools.drawString(g, lines[i], MainMIDlet.WIDTH / 2, 313 - lines.length * 45 / 2 + i * 45, 0x97011A, 35,
					false, 0, 1);
		}
		if (msgType == 1) {
			// A type 1 dialog centres its single button; a type 2 dialog puts its two buttons at
			// fixed left and right positions.
			btnX[0] = MainMIDlet.WIDTH / 2 - jmian12.getWidth() / 2;
		} else {
			btnX[0] = 275;
			btnX[1] = 820;
		}
		Image[] word = { queRen, quXiao };
		// msgType is also the number of buttons, so a type 1 dialog draws and tests only the
		// confirm button.
		for (int i = 0; i < msgType; i++) {
			Tools.drawImage(g, jmian12, btnX[i], btnY, false);
			// The label image is centred inside the button image on both axes.
			Tools.drawImage(g, word[i], btnX[i] + (jmian12.getWidth() - word[i].getWidth()) / 2,
					btnY + (jmian12.getHeight() - word[i].getHeight()) / 2, false);
		}
	}

	public boolean isOnButton(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		// The bounds are strict and the first button hit wins. When nothing is hit, cmdID keeps
		// its previous value.
		for (int i = 0; i < msgType; i++) {
			if (x > btnX[i] && x < btnX[i] + jmian12.getWidth() && y > btnY && y < btnY + jmian12.getHeight()) {
				cmdID = i;
				return true;
			}
		}
		return false;
	}
}
