/*
 * Menu with two entry images placed 490 px left and right of the screen centre. A tap on an
 * unselected entry selects it, and a tap on the selected entry switches the canvas to process 16
 * or 17. Hit boxes are computed in draw from the image sizes, and the back key or back button
 * returns to process 9.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameChou implements Father {

	public DrawBack drawBack;
	
	private Image[] xylyt;
	private Image ndbt , zt57;
	
	private Image jmian04; 
	
	public Message msg;
	
	public BtnFocus btnFocus;
	
	public MainCanvas mainCanvas;
	public int tap_index;
	
	public final int EGGROLL = 0 ;
	public final int LAOHUJI = 1 ;
	
	
	public String[] nameString = {"扭蛋机" , "老虎机"};
	
	public int menuW, menuH, menuX, menuY, width;
	public int color;
	
	public GameChou(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
	}

	@Override
	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		drawBack = new DrawBack("/ziti/zt35.png", 1);
	}

	@Override
	public void initData() {
		jmian04 =ImageCreat.createImage("/ui/jmian04.png"); 
		
		xylyt = new Image[2];
		for (int i = 0; i < xylyt.length; i++) {
			xylyt[i] = ImageCreat.createImage("/ui/xylyt"+(i+1)+".png");
		}
		ndbt = ImageCreat.createImage("/ziti/ndbt.png");
		zt57 = ImageCreat.createImage("/ziti/zt57.png");
	}

	@Override
	public void free() {

	}

	@Override
	public void run() {
	}

	@Override
	public void draw(Graphics g) {
		drawBack.draw(g);
		
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);
		
		// x1 is the left image's left edge and x2 is the right image's right edge, e.g. a 1280 px
		// width gives 150 and 1130.
		int x1 = MainMIDlet.WIDTH/2-490;
		int x2 = MainMIDlet.WIDTH/2+490;
		int y = 430;
		
		menuX = x1;
		menuY = y - xylyt[0].getHeight()/2;
		menuW = xylyt[0].getWidth();
		menuH = xylyt[0].getHeight();
		
		// The horizontal step from the left image to the right one. With it, the hit box for i = 1
		// lands on the right image while reusing the left image's size.
		width = x2-xylyt[1].getWidth()-x1;
		
		Tools.drawImage(g,xylyt[0], x1,y-xylyt[0].getHeight()/2, false);
		Tools.drawImage(g,xylyt[1],x2-xylyt[1].getWidth() ,y-xylyt[1].getHeight()/2, false);
		
		Tools.drawImage(g,ndbt, x1+xylyt[0].getWidth()/2-ndbt.getWidth()/2, y-xylyt[0].getHeight()/2, false);
		Tools.drawImage(g,zt57, x2-xylyt[1].getWidth()/2-zt57.getWidth()/2, y+xylyt[0].getHeight()/2-zt57.getHeight(), false);
		
		// The focus frame is padded by 10 px on each side of the selected image.
		if (tap_index == EGGROLL) {
			btnFocus.draw(g,xylyt[0].getWidth()+20 ,xylyt[0].getHeight()+20 , x1-10, y-xylyt[0].getHeight()/2-10);
		}else{
			btnFocus.draw(g,xylyt[1].getWidth()+20 ,xylyt[1].getHeight()+20 , x2-xylyt[1].getWidth()-10, y-xylyt[1].getHeight()/2-10);
		}
		
		if (msg.isShow()) {
			msg.draw(g); 
		}
	}

	@Override
	public void keyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mainCanvas.process_set(9);
		}
	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
				} else {
					msg.closeMsg();
				}
			}
		}
	}

	private void mainKey(MotionEvent event) {
		float x = (event.getX() / MainMIDlet.scaleX), y = (event
				.getY() / MainMIDlet.scaleY);
		if (event.getAction() == MotionEvent.ACTION_UP){
			for (int i = 0; i < 2; i++) {
				// The click sound plays for any hit, before the selection is changed or the
				// process switches.
				if (x > menuX+width*i && x < menuX+width*i+menuW
						&& y > menuY && y < menuY+menuH) { 
					MainCanvas.playClickSound();  
					if (tap_index != i) {
						tap_index = i;
					}else{
						switch (tap_index) {
						case EGGROLL:
							mainCanvas.process_set(16);
							break;
						case LAOHUJI:
							mainCanvas.process_set(17);
							break;
						default:
							break;
						}
						
					}
				}
			}
		}

		// Checked for every touch action, not only on release.
		if (drawBack != null) {
			if (drawBack.isKeyDown(event)) { 
				mainCanvas.process_set(9);
			}
		} 
	}
	

	@Override
	public void keyUp(int keyCode) {

	}

}
