/*
 * Runs the save-slot screen: three slots to continue, create or delete a save, and a six-character
 * picker for new saves. init starts a background thread that loads every image; draw shows loading
 * text while that runs or while process_lock is set. Tapping a slot records it in
 * MainCanvas.gameLoginNum and enters TISHI. run then waits for mainCanvas.jinDu to reach 30, moves
 * it to 40 and enters JINDU. In JINDU, a filled slot starts play or switches process, and an empty
 * one opens NAME. In NAME, tapping the selected portrait again names the slot, timestamps it,
 * saves and starts the game.
 */
package garlaro.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Voluation implements Father {
	private Image cdsj;
	private Image jmian00;
	private Image jmian04;
	private Image jmian35;

	public DrawBack drawBack2;
	public DrawBack drawBack1;
	public int volua_color;
	/**
	 * Slot last tapped in the list; delet clears the slot this holds.
	 */
	public int volua_loop;
	public MainCanvas mainCanvas;

	public int state = 0;
	/**
	 * Set on entering TISHI and cleared only in run's JINDU branch; while it is true, draw shows
	 * loading text instead of the screen.
	 */
	private boolean process_lock;

	private BtnFocus btnFocus;

	int wait;

	// 图象
	private Image[] rtx;
	private Image[] rtxd;
	private Image[] touXiang;
	private Image button_r_0;
	private Image button_r_1;

	// 坐标
	public int xiuGai = 30;
	/**
	 * INTERVAL is the vertical step between slot rows and matches the 160 used in normal_draw;
	 * slot 1 is hit between y 370 and 492.
	 */
	public int startX = 200, startY = 210 , startW=843, startH = 122, INTERVAL = 160;
	/**
	 * Top-left corner of the first delete button; its width and height come from button_r_0 when a
	 * touch is tested.
	 */
	public int deletX = 1060, deletY = 210;
	
	/**
	 * Portrait cell i sits at column i%3 and row i/3, so i=4 covers x 840 to 960 and y 350 to 472.
	 */
	public int IconX = 680, IconY = 210, IconW = 120, IconH = 122, IconWight = 160, IconHight = 140;
	// 数据
	public String[] string = new String[] { "1档", "2档", "3档", };

	public Message msg;

	// 状态机
	public final int NORMAL = 0;
	public final int TISHI = 1;
	public final int JINDU = 2;
	public final int NAME = 3;

	// 介绍
	public String[] jieShao = new String[] {

	"独立热血少年，对任何事物附有激情，勇敢面对一切困难", // 龙炎

	"身材娇小可爱的萝莉，对未知事物拥有庞大的好奇心", // 可爱多

	"成熟性感的魔鬼身材，成为多少宅男眼中的女神",// 莉莉

	"高个子的知识性成熟型男，一双忧郁的眼睛，迷倒了万千少女", // 商吹哥

	"相貌清透的白领，思想单一、清纯。温文尔雅人见人爱", // 夏雪

	"憨厚的性格，丰富的知识，是几人中最具智慧的一个" // 穆聪

	};

	/**
	 * Portrait index for each entry of nameString; getName uses it to map a saved slot name to a
	 * portrait.
	 */
	public int[] name = {0, 1, 2, 3, 4, 5};

	public String[] nameString =new String[] { "龙炎", "可爱多", "莉莉", "商吹哥", "夏雪", "穆聪", };
	public int index;// 选择哪一个

	/**
	 * No images are loaded here; init must run before drawing, because normal_draw reads the
	 * arrays that loDing fills.
	 */
	public Voluation(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		msg = new Message();
		index = 0;
	}

	public void init() {
		pro_set(NORMAL);
		loDing();
		// -1 marks that no slot has been chosen yet; normal_key sets the real slot.
		MainCanvas.gameLoginNum = -1;
	}

	public void free() {
		cdsj = null;
		jmian04 = null;
		jmian00 = null;
		if (drawBack1 != null) {
			drawBack1.free();
			drawBack1 = null;
		}
		if (drawBack2 != null) {
			drawBack2.free();
			drawBack2 = null;
		}
		jmian00 = null;
		jmian04 = null;
		jmian35 = null;
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
		
		// Drops the cached images by the same paths that loDing loaded them from.
		for (int i = 0; i < rtx.length; i++) {
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + ".png");
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + "d.png");
			rtx[i] = null;
			rtxd[i] = null;
		}
		for (int i = 0; i < touXiang.length; i++) {
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + ".png");
			touXiang[i] = null;
		}
		ImageCreat.removeImage("/ui/jmian04.png");
		ImageCreat.removeImage("/ui/jmian35.png");
		ImageCreat.removeImage("/ziti/zt26.png");
		ImageCreat.removeImage("/ziti/zt24.png");
		ImageCreat.removeImage("/ziti/zt25.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian00.png");
		ImageCreat.removeImage("/ui/jmian04.png");
		ImageCreat.removeImage("/ui/jmian35.png");
		ImageCreat.removeImage("/gameui/ui_zd06.png");
	}

	public void initData() {

	}

	public void run() {
		switch (state) {
		case JINDU:
			// jinDu of 40 is the value TISHI sets; the slot name decides the branch, and "无存档"
			// means an empty slot, which goes to character selection.
			if (mainCanvas.jinDu >= 40) {
				process_lock = false;
				if (!MainCanvas.gameName[MainCanvas.gameLoginNum]
						.equals("无存档")) {
					// Depending on NeedSaveData.isPassKaiPian, a filled slot either starts the
					// game here or hands over to process 9.
					if (!NeedSaveData.isPassKaiPian()) {
						mainCanvas.gameUiData.gameStart_init();
						mainCanvas.isGameStart = true;
					} else {
						mainCanvas.process_set(9);
					}
				} else {
					pro_set(NAME);
				}
			}
			break;

		case TISHI:
			// Waits for jinDu to be exactly 30, then bumps it to 40 so the JINDU branch fires on a
			// later run.
			if (mainCanvas.jinDu == 30) {
				mainCanvas.jinDu = 40;
				pro_set(JINDU);
			}
			break;
		default:
			break;
		}
	}

	public void pro_set(int state) {
		this.state = state;
		switch (state) {
		case NORMAL:
			break;

		case TISHI:
			process_lock = true;
			break;
		case JINDU:
			break;
		default:
			break;
		}
	}

	public void loDing() {
		// Set before the thread starts and cleared as the thread's last step, so draw keeps
		// showing loading text until every field below is assigned.
		MainCanvas.sendLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {

				rtx = new Image[6];
				rtxd = new Image[6];
				rtx[0] = ImageCreat.createImage("/touxiang/rtx1.png");
				rtxd[0] = ImageCreat.createImage("/touxiang/rtx1d.png");
				rtx[1] = ImageCreat.createImage("/touxiang/rtx2.png");
				rtxd[1] = ImageCreat.createImage("/touxiang/rtx2d.png");
				rtx[2] = ImageCreat.createImage("/touxiang/rtx3.png");
				rtxd[2] = ImageCreat.createImage("/touxiang/rtx3d.png");
				rtx[3] = ImageCreat.createImage("/touxiang/rtx4.png");
				rtxd[3] = ImageCreat.createImage("/touxiang/rtx4d.png");
				rtx[4] = ImageCreat.createImage("/touxiang/rtx5.png");
				rtxd[4] = ImageCreat.createImage("/touxiang/rtx5d.png");
				rtx[5] = ImageCreat.createImage("/touxiang/rtx6.png");
				rtxd[5] = ImageCreat.createImage("/touxiang/rtx6d.png");
				
				// Starts the picker on the portrait stored in the save data.
				index = NeedSaveData.getPlayerTou();
				drawBack2 = new DrawBack("/ziti/zt99.png", 2);
				jmian04 = ImageCreat.createImage("/ui/jmian04.png");
				jmian35 = ImageCreat.createImage("/ui/jmian35.png");
				btnFocus = new BtnFocus();
				drawBack1 = new DrawBack("/ziti/zt17.png", 2);
				cdsj = ImageCreat.createImage("/ziti/zt26.png");
				jmian04 = ImageCreat.createImage("/ui/jmian04.png");
				// jmian00 is loaded from the same file as jmian35 and serves as the slot
				// background in normal_draw.
				jmian00 = ImageCreat.createImage("/ui/jmian35.png");
				
				touXiang = new Image[6];
				for (int i = 0; i < touXiang.length; i++) {
					touXiang[i] = ImageCreat.createImage("/touxiang/rtx"
							+ (i + 1) + ".png");
				}
				button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
				button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");
				
				MainCanvas.sendLoading = false;
			}
		}).start();
	}

	public void draw(Graphics g) {
		if (MainCanvas.sendLoading || process_lock) {
			mainCanvas.drawLoadWord(g);
		} else {
			switch (state) {
			case NORMAL:
				normal_draw(g);
				break;

			case NAME:
				name_draw(g);
				break;
			default:
				break;
			}
			// The dialog is painted last so it covers the screen behind it.
			if (msg.isShow()) {
				msg.draw(g);
			}
		}
	}

	public void keyDown(int keycode) {
		switch (keycode) {
		// The back key is ignored while a dialog is open; on the name screen
		// it returns to the slot list.
		case KeyEvent.KEYCODE_BACK:
			if (!msg.isShow()) {
				switch (state) {
				case NORMAL:
					mainCanvas.process_set(0);
					break;
				case NAME:
					// On the name screen, Back leaves the picker and returns to the slot list.
					initData();
					pro_set(NORMAL);
					break;
				default:
					break;
				}
			}
			break;
		}
	}

	public void keyDown(MotionEvent e) {
		// While a dialog shows, it takes every touch and the screen underneath gets none.
		if (msg.isShow()) {
			msgKey(e);
		} else {
			switch (state) {
			case NORMAL:
				normal_key(e);
				break;

			case NAME:
				name_key(e);
				break;
			default:
				break;
			}
		}
	}

	public void keyUp(int keycode) {

	}

	private void msgKey(MotionEvent e) {
		if (msg.isOnButton(e)) {
			// 普通的框
			if (msg.getMsgType() == 1) {

				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
					pro_set(NORMAL);
				}
				// 选择框
			} else if (msg.getMsgType() == 2) {
				// Event 2 is the id given by the delete prompt in normal_key; the "no save" notice
				// uses type 1 and is handled above.
				if (msg.getMsgEvent() == 2) {
					// 确认删除存档
					if (msg.getCmdID() == 0) {
						delet();
						msg.closeMsg();
						// 取消
					} else {
						msg.closeMsg();
					}
					pro_set(NORMAL);

				}
			}
		}
	}

	/**
	 * Searches every name and keeps the last match; a name not in nameString gives 0, so that slot
	 * shows the first portrait. For example, "莉莉" gives 2.
	 */
	private int getName(String playerName){
		int id=0;
		
		for (int i = 0; i < 6; i++) {
			if (playerName.equals(nameString[i])) {
				id=name[i];
			}
		}
		
		return id;
	}

	private void getTime() {
		// Date.toString gives space-separated text with the day name, month abbreviation, day of
		// month and time, then the zone and year; normal_draw splits it on spaces.
		TimeZone zone = TimeZone.getTimeZone("GMT+08:00");
		Calendar cal = Calendar.getInstance(zone);
		String time = (cal.getTime()).toString();
		DDeBug.pl("time = " + time);
		MainCanvas.gameTime[MainCanvas.gameLoginNum] = time;
	}

	/**
	 * Maps a three-letter month abbreviation to two digits, so "Mar" gives "03". Any other text
	 * gives an empty string, which Integer.parseInt in normal_draw rejects with a
	 * NumberFormatException.
	 */
	public String getMonth(String month) {
		String result = "";
		if (month.equals("Jan")) {
			result = "01";
		} else if (month.equals("Feb")) {
			result = "02";
		} else if (month.equals("Mar")) {
			result = "03";
		} else if (month.equals("Apr")) {
			result = "04";
		} else if (month.equals("May")) {
			result = "05";
		} else if (month.equals("Jun")) {
			result = "06";
		} else if (month.equals("Jul")) {
			result = "07";
		} else if (month.equals("Aug")) {
			result = "08";
		} else if (month.equals("Sep")) {
			result = "09";
		} else if (month.equals("Oct")) {
			result = "10";
		} else if (month.equals("Nov")) {
			result = "11";
		} else if (month.equals("Dec")) {
			result = "12";
		}
		return result;
	}

	/**
	 * Holds the parts of the slot time split on spaces: index 1 is the month, 2 the day and 3 the
	 * clock time.
	 */
	private String[] data;

	private void delet() {
		// Marks the slot empty with the same text that normal_draw and run test for, then writes
		// the save data.
		MainCanvas.gameName[volua_loop] = "无存档";
		MainCanvas.gameTime[volua_loop] = "null";
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	// 存档列表
	public void normal_draw(Graphics g) {
		if (drawBack1 != null) {
			drawBack1.draw(g);
		}
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);
		for (int i = 0; i < 3; i++) {
			// A slot whose name is "无存档" is drawn as one wide empty panel with a hint instead of a
			// portrait and a time.
			if (MainCanvas.gameName[i].equals("无存档")) {
				Tools.drawSquares(g, jmian00, 843, jmian00.getHeight(), 200,
						i * 160 + 210);

				Tools.drawString(g, "无存档,点击可建立新存档",
						MainMIDlet.WIDTH / 2, 253 + i * (140+20), 0xffffff, 35,
						false, 0, 1);
			} else {
				Tools.drawSquares(g, jmian00, jmian00.getWidth(), jmian00.getHeight(), 200,
						i * 160 + 210);
				Tools.drawSquares(g, jmian00, 710, jmian00.getHeight(), 330,
						i * 160 + 210);
				if (cdsj != null) {

					Tools.drawImage(g, cdsj, 375, 270 - cdsj.getHeight() / 2
							+ i * (142+18), false);
				}
				// The slot's saved name selects its portrait through getName.
				Image bi = touXiang[getName(MainCanvas.gameName[i])];
				Tools.drawRegion(g, bi, 0, 0, bi.getWidth(), bi.getHeight(), 2, 260 - bi.getWidth()/2 , 
						270-bi.getHeight() / 2 + i * 160, 0, false);// 头像
				
				// The draw below shows the clock time, then the month and day converted to
				// numbers, so "Mar" and "04" become 3月4日.
				data = Tools.split(MainCanvas.gameTime[i], " ");
				// 存档时间
				Tools.drawString(g,
						data[3] + "   " + Integer.parseInt(getMonth(data[1]))
								+ "月" + Integer.parseInt(data[2])
								+ "日", 375 + cdsj.getWidth() + 50, 253
								+ i * 160, 0xffffff, 35, true,
						0, 0);
			}
			
			// 删除存档
			if (isBeat) {
				Tools.drawImage(g, button_r_1, deletX, deletY + i * 160, false);
			}else {
				Tools.drawImage(g, button_r_0, deletX, deletY + i * 160, false);
			}

		}

	}

	private boolean isBeat;

	public void normal_key(MotionEvent e) {
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		int beatW = button_r_0.getWidth();
		int beatH = button_r_0.getHeight();

		// Each slot row is tested for both targets; the delete button starts at x 1060, past the
		// slot area's right edge at 1043, so one tap hits at most one of them.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 3; i++) {
				// 游戏
				if (x > startX && x < startX +startW && y > startY + INTERVAL * i
						&& y < startY + INTERVAL * i + startH) {
					MainCanvas.playClickSound();
					volua_loop = i;
					MainCanvas.gameLoginNum=volua_loop;
					mainCanvas.loginVolua = true;
					// gameLoginNum must be set before TISHI, because run and getTime index the
					// save arrays with it.
					pro_set(TISHI);
				}
				// 删除
				if (x > deletX && x < deletX + beatW && y > deletY + INTERVAL * i
						&& y < deletY + INTERVAL * i + beatH) {
					volua_loop = i;
					index = 0;
					if (MainCanvas.gameName[volua_loop].equals("无存档")) {
						msg.setMsg("该档无存档", (byte) 1, 0);
						msg.showMsg();
					}else{
						msg.setMsg("是否确认删除此存档", (byte) 2, 2);
						msg.showMsg();
					}
					
				}
			}
		}
		// The back control is checked on every touch event, not only on release.
		if (drawBack1 != null && drawBack1.isKeyDown(e)) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(0);
		}

	}

	public void name_draw(Graphics g) {
		if (drawBack2 != null) {
			drawBack2.draw(g);
			Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);
			if (rtxd[index] != null) {
				Tools.drawImage(g, rtxd[index], 375 - rtxd[index].getWidth()
						/ 2, 473 - rtxd[index].getHeight() + 70, 0);
			}
			Tools.drawSquares(g, jmian00, 1040, 180, 120, 490);
			Tools.drawRoundRect(g, 80 + 50, 500, 1020, 160, 10, 10, 8851497);
			Tools.drawString(g, nameString[index], 80 + 80, 505, 16776960, 35,
					false, 0, 0);
			Tools.drawString(g, jieShao[index], 160, 555, 960, 45, 16777215,
					35, false, 0);
			Tools.drawString(g, "点击头像选择人物，再次点击确认选择", MainMIDlet.WIDTH/2, 610,
					Tools.getColor(0xffcc, 16776960), 35, false, 0, 1);
			for (int i = 0; i < 6; i++) {
				Tools.drawImage(g, jmian35, i % 3 * 160 + 680, i / 3
						* 140 + 210, false);
				Tools.drawImage(g, rtx[i], i % 3 * 160 + 680
						- rtx[i].getWidth() / 2 + 60, i / 3 * 140 + 210
						- rtx[i].getHeight() / 2 + 61, false);// 头像
			}
			if (btnFocus != null) {
				// The focus frame is 120 by 122, the same size as one portrait cell, and it
				// follows index.
				btnFocus.draw(g, 120, 122, index % 3 * 160 + 680, index
						/ 3 * 140 + 210);
			}

		}

	}

	public void name_key(MotionEvent e) {
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;

		if (e.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 6; i++) {
				if (x > IconX + IconWight * (i % 3)
						&& x < IconX + IconWight * (i % 3) + IconW
						&& y > IconY + IconHight * (i / 3)
						&& y < IconY + IconHight * (i / 3) + IconH) {
					MainCanvas.playClickSound();
					// The first tap on a portrait only selects it; a second tap on the same
					// portrait confirms. Confirming stores the choice, names the slot after the
					// character, timestamps it, saves and starts the game.
					if (index == i) {
						NeedSaveData.SHOP_NUM[9] = index;
						MainCanvas.gameName[MainCanvas.gameLoginNum] = nameString[index];
						// getTime writes into the slot given by gameLoginNum, so it must come
						// after the slot is named.
						getTime();
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start();
						mainCanvas.gameUiData.gameStart_init();
						mainCanvas.isGameStart = true;
					} else {
						index = i;
					}

				}
			}
		}
		if (drawBack2 != null && drawBack2.isKeyDown(e)) {
			MainCanvas.playClickSound();
			// Leaving the picker returns to the slot list without saving anything.
			initData();
			pro_set(NORMAL);
		}
	}

}
