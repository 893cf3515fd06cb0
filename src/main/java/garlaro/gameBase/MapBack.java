/*
 * Loads one ground image, picked by row index, into the shared static MainCanvas.map1 and paints
 * it at the origin. The static draw skips painting while that slot is null.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;

import garlaro.main.MainCanvas;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class MapBack {
	
	/**
	 * Rows 4 and 5 name the same image. An index outside 0 to 6 throws in init.
	 */
	public static String[][] string = new String[][]{
        {"dadi1"},
        {"dadi2"},
        {"dadi3"},
        {"dadi4"},
        {"dadi5"},
        {"dadi5"},
        {"dadi6"},
    };
	public int spriveNum;
	
	public int color1,color2;
	
	public boolean isLoading;
	
	public MapBack(int spriveNum) {
		this.spriveNum=spriveNum;
		init();
	}

	
	private  void init(){
		MainCanvas.map1 = ImageCreat.createImage("/touxiang/"+string[spriveNum][0]+".png");
	}
	
	private void loDing(){
		isLoading=true;
		new Thread(new Runnable() {
			public void run() {
				init();
				isLoading=false;
			}
		}).start();
	}
	
	
	
	public void free(){
	}
	
	public void run(){
	}
	
	public static void draw(Graphics g){
		if(MainCanvas.map1!=null)
			Tools.drawImage(g, MainCanvas.map1, 0, 0, false);
		
	}

}
