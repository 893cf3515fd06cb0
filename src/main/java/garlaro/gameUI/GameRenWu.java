/*
 * Shows a grid of nine achievement tasks, lets the player pick one by touch and claim its item
 * reward, and keeps each task's progress in a slot of NeedSaveData.MOVE_CARD. The constructor
 * loads the images and icons, then wanCheng moves any task whose condition now holds to its
 * completed value and saves. Each slot goes from a not-completed value to the completed value in
 * renWuWanCheng, and when lingQu pays out, to the claimed value in jiangLiLingQu. isShan reads the
 * same slot to label the task. After a claim, run polls the shared saveData each frame through
 * logicSend to show the success message.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameRenWu implements Father {
	private Image jmian04;//大框
	private Image ziti_title;
	private Image jmian03;
	private Image jmian00;
	private Image jmian09;
	private Image btmdt;
	private Image rwwct;
	private Image zt12;//提示文字
	
	
	/**
	 * Task descriptions, indexed by task index 0 to 8 like jiaoPin, imageTu and the first nine
	 * entries of the three int tables.
	 */
	public String miaoShu[] = {"进入野外冒险战斗20场", "进入野外冒险战斗50场", "进入野外冒险战斗100场", "进入“命运大厅”幸运扭蛋1次", "进入“宠物中心”融合宝宝3次", "进入“竞技场”进行PK2次", "当疲劳值为0时，购买疲劳值1次", "进入“商店”让招财猫招财1次", "当疲劳值小于5时会获得奖励"};
	/**
	 * Reward text for the selected task; drawJiangPin reads it with index, so it must keep the
	 * same order as miaoShu.
	 */
	public String jiaoPin[] = {"普通强化石1个，粘着剂1个", "普通数码球x2，黏着剂x2", "普通强化石x2，普通数码球x2，黏着剂x2", "普通数码球x1，普通强化石1个", "普通数码球x1，普通强化石1个", "普通强化石x1，普通数码球x1，黏着剂x1", "圣兽丹x3", "圣兽丹x1，普通强化石x2", "黏着剂x2，普通数码球x2"};

	/**
	 * The only state changeState acts on; any other value leaves dao unloaded.
	 */
	public final int MEIRI = 0; //每日
	public int state = 0;
	
	public BtnFocus btnFocus;
	private Image[] dao;
	/**
	 * Icon paths loaded into dao in this order, one per grid cell.
	 */
	public String imageTu[] = {"/ui_rollegg/dao23.png", "/ui_rollegg/dao24.png", "/ui_rollegg/dao25.png", "/ui_rollegg/dao27.png", "/ui_rollegg/dao28.png", "/ui_rollegg/dao29.png", "/ui_rollegg/dao30.png", "/ui_rollegg/dao31.png", "/ui_rollegg/dao33.png"};
	public DrawBack drawBack;
	
	/**
	 * Selected task; touch sets it, and drawing, isShan and lingQu read it.
	 */
	public int index;
	/**
	 * Set when a claim is made and cleared by logicSend once saveData reports it has stopped.
	 */
	public boolean isLogic;
	public Message msg;
	/**
	 * Grid geometry for hit tests. itemWidh and itemHight are the column and row steps, and all
	 * these values must match the constants drawRenWu uses, or taps select a different cell than
	 * the one drawn.
	 */
	public int itemX = 550, itemY = 205 + 10;
	public int itemW = 120, itemWidh = 120 + 40;
	public int itemH = 122, itemHight = 122 + 33;
	public  MainCanvas mainCanvas;
	

	//条件
	public int[] renWuWanCheng = {//完成任务
			1,1,1,
			2,1,1,
			2,2,2,
			1,
	};
	/**
	 * Per task, the slot value that means the reward was claimed; each entry is one above the
	 * matching completed value in renWuWanCheng.
	 */
	public int[] jiangLiLingQu = {//已领取任务
			2,2,2,
			3,2,2,
			3,3,3,
			2,
	};
	/**
	 * Per task, the MOVE_CARD index holding its progress; for the first nine tasks this is i + 2.
	 */
	public int[] weiZhi = {//数据的位置
			2,3,4, 
			5,6,7,
			8,9,10, 
			12,
	};
	/**
	 * init must run first so msg and btnFocus exist for draw and touch, and changeState loads the
	 * icons drawRenWu needs before wanCheng updates progress.
	 */
	public GameRenWu(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
		changeState(MEIRI);
		wanCheng();
	}

	/** 条件已达到而还未完成的任务标为完成 (已领取的不变), 有改动就保存 */
	private void wanCheng() {
		// Conditions in task order. Tasks 3, 6 and 7 test the same slot they write, so a slot at 1
		// becomes their completed value 2, and a slot at 0 stays not completed.
		boolean[] daDao = {NeedSaveData.getMatch() >= 20, NeedSaveData.getMatch() >= 50, NeedSaveData.getMatch() >= 100,
				NeedSaveData.MOVE_CARD[5] >= 1, NeedSaveData.getFuseNum() >= 3, NeedSaveData.getMatch() >= 2,
				NeedSaveData.MOVE_CARD[8] >= 1, NeedSaveData.MOVE_CARD[9] >= 1, NeedSaveData.getMove() < 5};
		boolean gai = false;
		for (int i = 0; i < daDao.length; i++) {
			// The less-than test never lowers a slot: with 55 matches, slot 2 at 0 becomes 1, but
			// at 2 (claimed) it stays 2.
			if (daDao[i] && NeedSaveData.MOVE_CARD[weiZhi[i]] < renWuWanCheng[i]) {
				NeedSaveData.MOVE_CARD[weiZhi[i]] = renWuWanCheng[i];
				gai = true;
			}
		}
		if (gai) {
			// One save covers all changes, and it runs only when something changed.
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
		}
	}

	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		drawBack = new DrawBack("/ziti/zt16.png",0);
		index = 0;
	}
	/**
	 * For MEIRI, loads one icon per imageTu entry into a fresh array; drawRenWu skips null
	 * entries.
	 */
	private void changeState(int state){
		this.state = state;
		switch (this.state) {
		case MEIRI:
			dao = new Image[9];
			for (int i = 0; i < dao.length; i++) {
				dao[i] = ImageCreat.createImage(imageTu[i]);
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void initData() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian03 = ImageCreat.createImage("/ui/jmian03.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		jmian09 = ImageCreat.createImage("/ui/jmian09.png");
		btmdt = ImageCreat.createImage("/ui/btmdt.png");
		rwwct = ImageCreat.createImage("/ui/rwwct.png");
		zt12 = ImageCreat.createImage("/ziti/zt12.png");
		ziti_title = ImageCreat.createImage("/ziti/zt95.png");
	}
	public void free() {
		
	}

	/**
	 * Called every frame; the only per-frame work is polling a pending claim.
	 */
	public void run() {
		logicSend();
	}
	
	public void logicSend() {
		if (isLogic) {
			// Waits until the save is both in progress and stopped; sendType 1 shows the success
			// message, and any other type just ends the wait without one.
			if (MainCanvas.saveData.isSaving && MainCanvas.saveData.stop) {
				if (MainCanvas.saveData.sendType == 1) {
					isLogic = false;
					msg.setMsg("领取成功", (byte) 1, 0);
					msg.showMsg();
				}else {
					isLogic = false;
				}
			}
		}
	}

	/**
	 * The order sets layering: background, frames, grid, reward panel, then any open message on
	 * top.
	 */
	public void draw(Graphics g) {
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);//大框
		drawTitle(g);
		Tools.drawSquares(g, jmian03, 393, 440, 121, 211);//下一个方框
		drawRenWu(g);

		drawJiangPin(g);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}
	private void drawTitle(Graphics g) {
		Tools.drawSquares(g, jmian09, 300, jmian09.getHeight(), 845, 70);
		Tools.drawImage(g, ziti_title, 995 - ziti_title.getWidth() / 2, 110 - ziti_title.getHeight() / 2, false);
		
	}
	private void drawJiangPin(Graphics g) {
		Tools.drawImage(g, zt12, 320 - zt12.getWidth() / 2, 210 - zt12.getHeight() / 2, false);//任务内容
		Tools.drawRoundRect(g, 141, 265, 353, 160, 15, 15, 0x3332c5);
		Tools.drawRoundRect(g, 141, 435, 353, 200, 15, 15, 0x3332c5);
		Tools.drawString(g, jiaoPin[index], 158, 277, 340, 45, 0xffffff, 35, false, 0);
		Tools.drawString(g, "任务描述：", 158, 445, 300, 25, 0xffffff, 35, false, 0);
		Tools.drawString(g, miaoShu[index] + "（" + isShan() +"）", 158, 490, 340, 45, 0xffffff, 35, false, 0);
		// Only the three battle-count tasks also show how many battles have been fought.
		if (index == 0 || index == 1 || index == 2) {
			Tools.drawString(g, "您已战斗 " + NeedSaveData.getMatch() +" 场", 312, 588, 0xffffff, 35, false, 0, 1);
		}
	}
	private void drawRenWu(Graphics g) {
		// Twelve frames fill a four-by-three grid, but only nine hold icons; for i = 5 the frame
		// is at column 1, row 1, so x = 550 + 160 = 710 and y = 215 + 155 = 370.
		for (int i = 0; i < 12; i++) {
			Tools.drawSquares(g, jmian00, 120, 122, i % 4 * 160 + 550, i / 4 * 155 + 205 + 10);
		}
		for (int i = 0; i < 9; i++) {
			if (dao[i] != null) {
				Tools.drawImage(g, dao[i], 610 - dao[i].getWidth() / 2 + i % 4 * 160, 276 - dao[i].getHeight() / 2 + i / 4 * 155, false);
				// i + 2 matches weiZhi[i] for the nine drawn tasks; the badge shows once the task is done.
				if (NeedSaveData.MOVE_CARD[i+2] >= renWuWanCheng[i]) {
					Tools.drawImage(g, btmdt, 610 - btmdt.getWidth() / 2 + i % 4 * 160, 276 - btmdt.getHeight() / 2 + i / 4 * 155, false);
					Tools.drawImage(g, rwwct, 610 - rwwct.getWidth() / 2 + i % 4 * 160, 276 - rwwct.getHeight() / 2 + i / 4 * 155, false);
				}
			}
			
			if (i == index) {
				// The focus frame is drawn slightly larger and offset so it surrounds the selected
				// cell.
				btnFocus.draw(g, 127, 128, i % 4 * 160 + 546, i / 4 * 155 + 212);
			}
		}
	}

	
	public void keyDown(int keyCode) {
		// Back leaves only when no message is open, so an open message must be closed first.
		if (keyCode == KeyEvent.KEYCODE_BACK && !msg.isShow()) {
			mainCanvas.process_set(9);
		}
	}
	
	/********************************************** 触屏方式 *****************************************************************/
	public void keyDown(MotionEvent event) {
		// While a message is open, touches go only to its button, so the grid and the back and pay
		// buttons do not react.
		if (msg.isShow()) {
			msgKey(event);
		}else {
			mainKey(event);
		}
	}
	
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			msg.closeMsg();
		}	
	}
	
	private void mainKey(MotionEvent event) {
		// Touch coordinates are divided by the scale to reach the design space used by drawing.
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		// Cells react only on release: tapping the selected cell claims it, and tapping another
		// selects it. Example: a release at (720, 380) hits i = 5, whose cell spans x 710 to 830
		// and y 370 to 492.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < miaoShu.length; i++) {
				int x1 = itemX + i % 4 * itemWidh;
				int y1 = itemY + i / 4 * itemHight;
				if (x > x1 && x < x1 + itemW && y > y1 && y < y1 + itemH) {
					if (index == i) {
						lingQu();
					}else {
						MainCanvas.playClickSound();
						index = i;
					}
				}
			}
		}
		// The back and pay buttons of drawBack are checked on every action, not just on release.
		if (drawBack != null && drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(9);
		}
		if (drawBack != null && drawBack.isKeyDownPay(event)) {
			MainCanvas.playClickSound();
			mainCanvas.otherFrom(3, 0);
		}
	}
	private void lingQu() {
		// Every case follows one pattern. A slot below the completed value shows a not-completed
		// message, the completed value claims, and any higher value shows an already-claimed
		// message. Tasks 3, 6, 7 and 8 use 2 as completed and 3 as claimed; the others use 1 and
		// 2. A claim marks the slot claimed and saves it before adding props, and sets isLogic so
		// logicSend later reports success.
		switch (index) {
		case 0:
			if (NeedSaveData.MOVE_CARD[2] == 0) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[2] == 1) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[2] = 2;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(4, 1);
					addProp(3, 1);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 1:
			if (NeedSaveData.MOVE_CARD[3] == 0) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[3] == 1) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[3] = 2;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(4, 2);
					addProp(3, 2);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 2:
			if (NeedSaveData.MOVE_CARD[4] == 0) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[4] == 1) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[4] = 2;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(4, 2);
					addProp(2, 2);
					addProp(3, 2);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 3:
			if (NeedSaveData.MOVE_CARD[5] <= 1) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[5] == 2) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[5] = 3;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(2, 1);
					addProp(4, 1);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 4:
			if (NeedSaveData.MOVE_CARD[6] == 0) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[6] == 1) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[6] = 2;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(2, 1);
					addProp(4, 1);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 5:
			if (NeedSaveData.MOVE_CARD[7] == 0) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[7] == 1) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[7] = 2;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(2, 1);
					addProp(4, 1);
					addProp(3, 1);
					
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 6:
			if (NeedSaveData.MOVE_CARD[8] <= 1) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[8] == 2) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[8] = 3;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(5, 5);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 7:
			if (NeedSaveData.MOVE_CARD[9] <= 1) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[9] == 2) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[9] = 3;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(4, 2);
					addProp(5, 5);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 8:
			if (NeedSaveData.MOVE_CARD[10] <= 1) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[10] == 2) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[10] = 3;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					addProp(3, 2);
					addProp(2, 2);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		case 9:
			if (NeedSaveData.MOVE_CARD[12] == 0) {
				msg.setMsg("任务未完成不能领取", (byte) 1, 0);
				msg.showMsg();
			}else {
				if (NeedSaveData.MOVE_CARD[12] == 1) {
					isLogic = true;
					NeedSaveData.MOVE_CARD[12] = 2;
					MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
					
					// Besides props, this task also adds 100 to SHOP_NUM[0] and saves the shop
					// data.
					NeedSaveData.SHOP_NUM[0] += 100;
					MainCanvas.saveData.saveShopData(0, 0, 0);
					addProp(4, 1);
					addProp(2, 1);
					addProp(3, 1);
				}else {
					msg.setMsg("任务奖励不能重复领取", (byte) 1, 0);
					msg.showMsg();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Adds to the local count and sends the new total, not the increment, as code-count|; with a
	 * count of 3 and num 2, the string ends in -5|.
	 */
	private void addProp(int index,int num){
		PropData.propsNum[index] += num;
		String string = PropData.propsCode[index]+"-"+PropData.propsNum[index]+"|";
		mainCanvas.propsUpdate_send(string);
	}
	
	public void keyUp(int keyCode) {
	}

	/**
	 * Compares the selected task's slot with its two marker values; for tasks whose completed
	 * value is 2, a slot at 1 still reads as not completed.
	 */
	public String isShan(){
		if (NeedSaveData.MOVE_CARD[weiZhi[index]] == renWuWanCheng[index]) {
			return "未领取奖励";
		}else if (NeedSaveData.MOVE_CARD[weiZhi[index]] == jiangLiLingQu[index]) {
			return "奖励已领取";
		}
		return "任务未完成";
	}
}
