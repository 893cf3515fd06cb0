/*
 * Shows a scrollable panel of game rules over a background that has a back button. When that
 * button is pressed, it returns to the canvas. The rule text is wrapped to 960-pixel rows on the
 * first draw, because wrapping needs the Graphics object. Each row is then drawn 45 pixels below
 * the last and shifted by moveFlogY. Touch drags change moveFlogY within a clamped range, and draw
 * reads it to place both the rows and the scrollbar thumb.
 */
package garlaro.ui;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class Help implements Father {

	private MainCanvas mainCanvas;
	private String[] helpStrLine;
	private int drawWidth = 960;
	/** 绘制的起始坐标,底板相对图片的运动值 */
	public int moveFlogY;
	/**
	 * Touch y recorded on ACTION_DOWN inside the panel; each drag offset is measured from it.
	 */
	public int saveFlogY;
	/**
	 * Offset kept when the finger lifts, so the next drag continues from where the previous one
	 * stopped.
	 */
	public int writFlogY;
	private String helpMsg = "" ;
	/**
	 * Number of wrapped rows; -1 means the text has not been wrapped yet.
	 */
	private int line;
	/**帮助处 X*/
	public int helpX = 100;
	/**帮助处 Y*/
	public int helpY = 215;
	public int helpW = 1075;
	public int helpH = 460;
	
	/**
	 * Handed unchanged to otherBack when the back button is pressed.
	 */
	public int whosint;
	
	public Image jmianl123;
	public Image jmian04;
	public  DrawBack drawBack;
	
	public Help(MainCanvas mc,int whosint) {
		helpMsg =	"玩法说明" + '\n' +
		"1.关于萌兽" + '\n' +
		"萌兽分为普通、珍品、史诗三种品质。不同品质下的萌兽，资质上限也不同。玩家在查看信息界面可以对萌兽资质进行重置。每个萌兽" + 
		"最多可领悟4个技能。每次升级均有几率领悟新的技能，技能满后将不再领悟" + '\n' + '\n' + 
		"2.关于种族相克" + '\n'+
		"萌兽种族分为土系、火系、水系、电系、草系和风系。种族之间存在相互克制关系：" + "土克水、水克火、火克草、草克电、电克风、风克土" + "\n" + '\n' + 
		"3.关于战斗" + '\n' + 
		"游戏中的采用自动战斗的形式，无需任何操作，玩家可选择快速战斗跳过战斗。战斗胜利后萌兽可获得一定经验。玩家可在编队界面中选择三个萌兽进行参战，点击萌兽可设定或取消当前参战萌兽。" + '\n' + '\n' + 
		"4.关于野外冒险" + '\n' + 
		"野外冒险关卡的开启条件，均为成功完成上一区域后开启。每次战斗需要消耗1点疲劳值，保持在线每5分钟恢复1点疲劳值，当疲劳值消耗完时，可使用水晶购买，直接恢复到满疲劳值" + '\n' + '\n' +
		"5.关于萌兽技能效果" + '\n' +
		"混乱：2~3回合自动解除；50%攻击自身。" + '\n' +
		"烧伤：2~3回合自动解除；每回合减少1/8的生命，攻击力减半。" + '\n' +
		"冰冻：25%几率解除，每回合递增10%，不能行动。" + '\n' +
		"睡眠：2~3回合自动解除；睡眠时不能行动。" + '\n' +
		"麻痹：2~3回合自动解除；25%几率不能行动；实际速度减半。" + '\n' +
		"中毒：2~5回合自动解除；第一回合减少1/16的生命，然后是2/16、3/16以此递增。" + '\n' + '\n' + 
		"6.关于萌兽捕捉" + '\n' +
		"玩家在战斗中获得胜利后，可以选择使用数码球捕捉该萌兽，萌兽品阶越高越难抓捕。萌兽有几率逃跑，使用“粘着剂”后萌兽将不会逃跑。使用“超级数码球”将100%抓捕成功" + '\n' + '\n' +
		"7.关于融合屋" + '\n' +
		"使用两只任意萌兽可以在融合屋进行融合，萌兽品阶越高合出高品阶的几率越大。若对合成结果不满意，可消耗水晶重新合成1次。融合后新生成的萌兽继承等级最高萌兽经验的70%" + '\n' + '\n' +
		"8.关于宠物中心" + '\n' +
		"玩家在宠物中心可以对每一只萌兽进行设置参战萌兽、查看信息、重置资质、放生操作" +'\n'+ '\n' +
		"9.关于竞技场" + '\n' +
		"玩家出战萌兽的等级必须20级才可进入竞技场。每在线30分钟，竞技场会随机刷出3组对战萌兽，分别为困难、普通、容易三个阶段，根据玩家当前出战萌兽等级决定3组NPC携带萌兽能力。" +
		"对战萌兽被击败后不可以再重复挑战，每组挑战胜利后会获得相应的奖励，击败的对战萌兽等级越高奖励越丰厚。" + '\n' + '\n' +
		"10.关于命运大厅" + '\n' +
		"在命运大厅，玩家有几率获得超级数码球及专属神级萌兽";
		
		mainCanvas = mc;
		this.whosint = whosint;
		init();
		initData();
	}
	
	public void init() {
		drawBack = new DrawBack("/ziti/bzwenzi.png", 2);
		
		// Reset to -1 so the next drawMain wraps the text again.
		line = -1;
		moveFlogY = 0;
		saveFlogY = 0;
		writFlogY = 0;
	}

	public  void initData(){
	
    	jmianl123 = ImageCreat.createImage("/ui/jmianl123.png");
    	jmian04= ImageCreat.createImage("/ui/jmian04.png");
	}

	public void free() {
	}

	public void run() {
	}

	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04,1116, 543,80,155);
		Tools.drawSquares(g, jmianl123, 502, 333, 64, 100);
		drawMain(g);
	}

	private void drawMain(Graphics g) {
		if (line == -1) {
			helpStrLine = Tools.getStrByWidth(helpMsg, drawWidth, g);
			line = helpStrLine.length;
		}
		drawHelp(g);
		//拖动条
		Tools.fillRect(g, 1162, 217, 10, 450, 8849946);
		// The thumb moves 1 pixel per 7 pixels of scroll: at moveFlogY -495 it sits at 217 - (-70)
		// = 287.
		Tools.fillRect(g, 1162, 217-moveFlogY / 7, 10, 35, 16368964);

	}
	/**
	 * 帮助信息
	 */
	public void drawHelp(Graphics g) {
		Tools.fillRect(g,  125, 212, 1000, 460, 8849946);
		g.clipRect(125, 215, 1000, 450);
		// Centres the 960-wide text block on the screen, then shifts it 15 pixels left.
		int x = (MainMIDlet.WIDTH - drawWidth) / 2 - 15;
		int y = 220;
		for (int i = 0, j = y; i < line; i++) {
			// A row is drawn only when its shifted top lies between 170 and 700; with moveFlogY
			// -90, row 2 lands at 2*45+220-90 = 220 and is drawn.
			if(i * 45 + y +moveFlogY >170 && i * 45 + y +moveFlogY < 700){
				Tools.drawString(g, helpStrLine[i], x, j + moveFlogY, 16777215, 35, false,0);

			}
			j += 45;
		}
		// The clip from clipRect applies while the rows are drawn, and restore is called once they
		// are done.
		g.restore();

	}

	@Override
	public void keyUp(int keyCode) {

	}


	public void keyDown(MotionEvent e) {
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		if (x > helpX
				&& x < (helpX + helpW)
				&& y > helpY
				&& y < (helpY + helpH)) {

			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				saveFlogY = (int) y;
			}
			if (e.getAction() == MotionEvent.ACTION_MOVE) {
				// The new offset is the drag distance plus the offset kept from earlier drags;
				// dragging upward gives negative values, which move the text up.
				moveFlogY = (int) (y - saveFlogY + writFlogY);
				if (moveFlogY >= 0)
					moveFlogY = 0;
				// The lowest offset leaves the last 9 rows in view: for 20 rows the limit is
				// -(20-9)*45 = -495.
				if (moveFlogY <= -(line - 9) * 45)
					moveFlogY = -(line - 9) * 45;
			}
		}
		// Checked outside the panel test, so a drag that ends off the panel still keeps its
		// offset.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			writFlogY = moveFlogY;
		}
		// A press on the back button plays the click sound and calls otherBack with screen code 4
		// and whosint.
		if(drawBack != null && drawBack.isKeyDown(e)){
			MainCanvas.playClickSound();
			mainCanvas.otherBack(4, whosint);
		}
	}

	@Override
	public void keyDown(int keyCode) {

	}


	
}
