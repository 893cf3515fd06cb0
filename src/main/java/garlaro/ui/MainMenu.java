/*
 * Runs the title screen: a cover image, a blinking caption, three drifting light images, a music
 * toggle and a help button, plus an exit dialog opened by the back key. run advances two frame
 * counters that draw reads: play cycles from 0 to 10 to blink the caption, and guangxX and guangxY
 * swing the lights along a diagonal. draw also records the on-screen bounds of both buttons, so
 * the hit tests in keyDown use positions from the latest frame. While the dialog is showing,
 * touches go only to it.
 */
package garlaro.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class MainMenu implements Father {

	public MainCanvas mc;
	/**主菜单*/
	public int state = 0;
	public final int MENU = 0;
	public Message msg = new Message();
	/** 帮助 背景 */
	public Image bangz1;
	/**
	 * Help button bounds, written by draw and read by keyDown; they stay zero until the first
	 * draw, so no tap can hit the button before then.
	 */
	public int helpX, helpY, helpW, helpH;
	
	/**
	 * 背后光效
	 */
	public Image[] guangx;
	/**
	 * Offset of the light images; guangxY always equals -guangxX, since run moves them in opposite
	 * single steps from zero.
	 */
	public int guangxX,guangxY;
	/**
	 * True while the lights travel back toward zero.
	 */
	public boolean isGuangx;
	/**
	 * 音乐按钮
	 */
	public Image lab[];
	public int labH, labW, labX, labY;
	/**
	 * 封面
	 */
	public Image fengMian;
	public Image fengmianzit;
	/**
	 * Frame counter that run cycles from 0 to 10; the caption is drawn while it is below 7, so it
	 * shows in 7 of every 11 frames.
	 */
	public int play;

	@Override
	public void initData(){
			
	}
	
	/**
	 * baoCun is not read; construction goes straight into MENU, which loads every image.
	 */
	public MainMenu(MainCanvas mc, int baoCun) {
		this.mc = mc;
		changeState(MENU);
	}
	
	/**
	 * 进入某个场景
	 * @param _state
	 */
	public void changeState(int _state) {
		state = _state;
		switch (state) {
		case MENU:
			init();
			break;
		}
	}
	
	
	public void init() {
		fengMian = ImageCreat.createImage("/fm/fengmian.png");
		fengmianzit = ImageCreat.createImage("/ziti/fengmianzit.png");
		lab = new Image[2];
		for (int i = 0; i < lab.length; i++) {
			lab[i] = ImageCreat.createImage("/ui/lab" + (i + 1) + ".png");
		}
		guangx = new Image[3];
		for (int i = 0; i < guangx.length; i++) {
			guangx[i] = ImageCreat.createImage("/ui/guangx" + (i + 1) + ".png");
		}
	
		bangz1 = ImageCreat.createImage("/ui/bangz1.png");
	}

	/**
	 * Releases only the cover image; the caption, button and light images stay loaded.
	 */
	public void free() {
		ImageCreat.removeImage("/fm/fengmian.png");
		fengMian = null;
	}
	
	public void run() {
		switch (state) {
		case MENU:
			if (play < 10) {
				play++;
			} else {
				play = 0;
			}
			// Ping-pongs between 0 and 50. At 50 the first test sets isGuangx, and the second test
			// then steps back down. At 0 the second test clears isGuangx, so the next tick climbs
			// again.
			if (guangxX < 50 && !isGuangx) {
				guangxX++;
				guangxY--;
				isGuangx = false;
			} else {
				isGuangx = true;
			}
			if (guangxX > 0 && isGuangx) {
				guangxX--;
				guangxY++;
			} else {
				isGuangx = false;
			}
			break;
		}
	}
	
	public void draw(Graphics g) {
		switch (state) {
		case MENU:
			// 封面
			Tools.drawImage(g, fengMian, 0, 0, false);
			// 封面字
			if (play < 7) {
				Tools.drawImage(g, fengmianzit, MainMIDlet.WIDTH/2 - fengmianzit.getWidth()/2,700-fengmianzit.getHeight(), false);
			}
			// 音乐开关
			if (MainCanvas.isHaveMusic == 0) {
				Tools.drawImage(g, lab[0], 2, 675-lab[0].getHeight()/2, false);
			}else{
				Tools.drawImage(g, lab[1], 2, 675-lab[1].getHeight()/2, false);
			}
			// The hit area uses lab[0]'s size whichever image is shown.
			labX = 2;
			labY = 675-lab[0].getHeight()/2;
			labW = lab[0].getWidth();
			labH = lab[0].getHeight();
			// 帮助
			Tools.drawImage(g, bangz1, MainMIDlet.WIDTH-bangz1.getWidth(), 673-bangz1.getHeight()/2, false);
			helpX = MainMIDlet.WIDTH-bangz1.getWidth();
			helpY = 673-bangz1.getHeight()/2;
			helpW = bangz1.getWidth();
			helpH = bangz1.getHeight();
			// 光效
			Tools.drawImage(g, guangx[2], 100 + guangxX, 100 + guangxY, false);
			Tools.drawImage(g, guangx[1], 220 + guangxX, 220 + guangxY, false);
			Tools.drawImage(g, guangx[0], 420 + guangxX, 420 + guangxY, false);
			// 版本号
			Tools.drawString(g, "V1.05",MainMIDlet.WIDTH - 10 , 10 , 16777215,
					35, true,13311, 2);

			if (msg.isShow()){
				msg.draw(g);
		}
		break;
		}
	}

	public void keyDown(MotionEvent e) {
		 if (msg.isShow()) {
			 msgKey(e);
		}else{
			
			float x = e.getX() / MainMIDlet.scaleX;
			float y = e.getY() / MainMIDlet.scaleY;
			
			// Buttons act only on ACTION_UP, so nothing happens until the finger is released.
			if(e.getAction() == MotionEvent.ACTION_UP){
				//音乐
				if (x > labX && x < labX + labW && y > labY
						&& y < labY + labH) {
					if (MainCanvas.isHaveMusic == 0) {
						MainCanvas.isHaveMusic = 1;
						MainCanvas.gameMusic.stop();
					} else {
						MainCanvas.isHaveMusic = 0;
						MainCanvas.gameMusic.start();
						MainCanvas.playMusic(GameAudio.MUSIC_LOGO, true, GameAudio.MUSIC_VOLUME);
					}
					// saveShopData and start are called after every music toggle, in either
					// direction.
					MainCanvas.saveData.saveShopData(0, 0, 0);
					MainCanvas.saveData.start();
					
				}else if (x > helpX && x < (helpX + helpW) && y > helpY && y < (helpY + helpH)) {
					// 帮助
					MainCanvas.playClickSound();
				    mc.otherFrom(4, 0);//游戏帮助界面
				}else{
					// A release anywhere outside the two buttons is passed to the canvas as
					// process_set(-1).
					MainCanvas.playClickSound();
					mc.process_set(-1);
				}
			} 
		}
	
	}
	/**
	 * 确认框的的操作
	 * @param e
	 */
	private void msgKey(MotionEvent e) {
		// Only the exit dialog set up by the back key (type 2, event 0) is handled here. Command 0
		// confirms and calls gameQuit.
		if (msg.isOnButton(e) && msg.getMsgType() == 2
				&& msg.getMsgEvent() == 0) {
			if (msg.getCmdID() == 0) {// 确认
				msg.closeMsg();
				MainActivity.gactiviy.gameQuit();
			} else {// 取消
				msg.closeMsg();

			}
		}
	}

	/**
	 * The back key only opens the quit question; the answer is handled in msgKey on a later touch.
	 */
	public void keyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			msg.setMsg("是否退出游戏？", (byte) 2, 0);
			msg.showMsg();
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

}
