/*
 * Runs a stall screen that sells three randomly generated pets for crystals and swaps in a new set
 * every 30 minutes. The constructor's init either restores the saved pets from
 * JJCSavePetData.vectorPaiMai or rolls new ones with refreshEnemy. initImage then builds their
 * animations and prices, and run checks the refresh timer while no purchase dialog is open.
 * Touches go through keyDown to the message box, the purchase dialog or the main panel, in that
 * order of priority. Confirming a purchase copies the pet into SavePetData, deducts the price and
 * starts a save, which logicSend polls until it can show the result. start closes the dialog and
 * rewinds MainCanvas.PMTIME, so time spent in the dialog is not counted toward the refresh.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 游戏中摆摊功能界面
 */
public class GamePaiMai implements Father {
	
	public MainCanvas mainCanvas;
	public DrawBack drawBack;
	/**最开始等待状态*/
	public int state = 0;
	/**
	 * Not read anywhere in this class.
	 */
	public int xiuGai = 30;
	// 面板类型
	public final int mian = 0;
	public Message msg;
	/** 购买对话框是否打开、是否等待购买结果 */
	public boolean isStop,isLogic;
	/** 选中的萌兽 */
	public int index;
	public Image[] shuXing;//用来表示系列的图片
	private DCharacter[] petImage;
	
	public PetData[] petData;
	/**
	 * Price of each offered pet, filled by initImage from getMoney and indexed the same as
	 * petData.
	 */
	public int[] money;
	public BtnFocus btnFocus;
	private BtnFocus kuangOut, kuangInt;
	/**
	 * Hundreds offsets added in getPetId. The hundreds digit of a pet id selects its series, which
	 * refreshEnemy recovers with petId / 100.
	 */
	public int[]petAllId = new int[]{0,100,200,300,400,500};
	/**倒计时，点击物品时应该关闭*/
	private GameTime msgTime;
	/**提示刷新倒计时*/
	public static final int CLOSE_TIME = 1000;
	/**刷新时间*/
	public final long reTime = 1000*60*30;
	/**用来计算时间，简便*/
	public long nowTime,passTime;
	/** 对话框位置显示 */
	public int askX = 275;
	public int askY = 495;
	public int askW = 200;
	public int askH = 65;
	public int askWight = 545;
	/** 萌兽格子位置 */
	public int itemX;
	public int itemY;
	public int itemW;
	public int itemH;
	public int widh;

	
	// 是否显示提示
	public boolean tishiFlag;
	// 面板背景
	private Image jmian02, xzdk,jmian04,jmian07,jmian12,jmian14,jmian18,jmian31;
	private Image[] tub;
	private Image ziTi_queRen,ziTi_quXiao;
	/**
	 * True while the close button is pressed, so drawAsk shows button_r_1 instead of button_r_0.
	 */
	private boolean isBeat;
	private Image button_r_0,button_r_1;
	public int beatX = 1030;
	public int beatY = 100;
	
	public String[]petNameString={
			"/ui/ppp1.png",
			"/ui/ppp3.png",
			"/ui/ppp2.png"
	};

	public GamePaiMai(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
		changeState(state);
	}

	/**
	 * Only the main panel state exists, so switching state just stores the value.
	 */
	public void changeState(int state){
		this.state = state;
		switch (this.state){
		case mian:
			break;
		}
	}
	@Override
	public void init() {
		
		
		drawBack = new DrawBack("/ziti/zt18.png", 0);
		msg = new Message();
		msgTime = new GameTime();
		btnFocus = new BtnFocus();
		petData = new PetData[3];
		shuXing = new Image[6];
		

		for (int i = 0; i < shuXing.length; i++) {
			shuXing[i] = ImageCreat.createImage(UIData.getShuXingTu(i));
		}
		
		// The pm flag marks that a stall set was already generated. Stored pets are reused unless
		// timeOver reports that the period has elapsed.
		if(JJCSavePetData.pm) {
			if(timeOver()) {
				//重置怪物
				refreshEnemy();
			} else {
				//取出存储的非主角怪物
				for (int i = 0; i < petData.length; i++) {
					// Restores by index, relying on refreshEnemy having added the pets to the
					// vector in slot order.
					petData[i]=JJCSavePetData.vectorPaiMai.elementAt(i);
				}
				
			}
		} else {
				JJCSavePetData.pm = true;
				// The first visit starts the refresh clock now, so the countdown begins at a full
				// 30:00.
				MainCanvas.PMTIME = System.currentTimeMillis();
				//付给怪物
				refreshEnemy();
			
		} 
		
		
		initImage();
		initChange();
		index = 0;
		// 边框
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		xzdk = ImageCreat.createImage("/ui/xzdk.png");
		// 时间背景
		jmian31 = ImageCreat.createImage("/ui/sjs.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		tub = new Image[4];
		for (int i = 0; i < tub.length; i++) {
			tub[i] = ImageCreat.createImage("/ui/tub0"+(i+1)+".png");
		}

	}
	private void refreshEnemy(){
		if(JJCSavePetData.vectorPaiMai!=null) {
			// Clears the stored list first so that after the loop it holds exactly the three new
			// pets, in the same order as petData.
			JJCSavePetData.vectorPaiMai.removeAllElements();
		}
		//随机三个妖兽
		int[] petId = new int[3];

		petData = new PetData[3];
		for (int i = 0; i < petId.length; i++) {
			petId[i] = getPetId();
			System.out.println("petId[i]"+petId[i]);
		}
		for (int i = 0; i < petData.length; i++) {
			// The series is the hundreds digit of the id; for example, id 307 gives series 3.
			petData[i] = new PetData(petId[i]/100, getPinZhi(), 1);
			petData[i].setPetId(petId[i]);
			petData[i].shengChengGeTi();
			petData[i].shengChengSkill();
			JJCSavePetData.addPaiMai(petData[i]);
		}
	}
	public void initImage() {
		petImage = new DCharacter[3];
		money = new int[3];
		for (int i = 0; i < petData.length; i++) {
			petImage[i] = new DCharacter(ResManager.getDAnimat(
					PetDataBase.getPetChName(petData[i].getPetId()), 0));
			petImage[i].setFrameSpeed((byte)3);
			money[i] = getMoney(petData[i]);
		}
	}
	/**
	 * 计算出妖兽的价格
	 * @param petData
	 * @return
	 */
	public int getMoney(PetData petData){
		// Multiplies level, (1 + jieDuan), quality, the pet's number within its series plus one,
		// and 30. For example, level 1, jieDuan 0, quality 3 and id 205 in series 2 give
		// 1*1*3*6*30 = 540.
		return petData.getLevel()*(1+petData.getJieDuan())
				*petData.getQuality()*(1+petData.getPetId()-petData.getSeriesNum()*100)*30;
	}
	/**
	 * 随机一个妖兽的ID
	 * @return
	 */
	public int getPetId(){
		int id = 0;
		// A roll of 0 to 99 picks a band of base ids with weights 15, 15, 20, 20, 10 and 10
		// percent, and the last 10 percent is fixed to id 18. If the roll fell outside those
		// bands, the id would stay 0.
		int random = Maths.nextInt(100);
		if (random<15) {
			id=Tools.nextInt(1,0);
		} else if (random<30) {
			id=Tools.nextInt(3, 2);
		}else if (random<50) {
			id=Tools.nextInt(6,4);
		}else if (random<70) {
			id=Tools.nextInt(9, 7);
		}else if (random<80) {
			id=Tools.nextInt(12,10);
		}else if (random<90) {
			id=Tools.nextInt(17, 13);
		}else if (random<100) {
			id=18;
		}
		// Adds a randomly chosen series offset; for example, base 7 with offset 300 gives pet 307.
		return id+petAllId[Maths.nextInt(petAllId.length)];
	}
	/**
	 * 品质产生
	 * 40%品质3、30%品质2、30%品质1
	 * @return
	 */
	public int getPinZhi(){
		int ep = 0;
		// Rolls below 40 give quality 3, rolls from 40 to 69 give 2, and the rest give 1.
		int random = Maths.nextInt(100);
		if (random<40) {
			ep = 3;
		} else if (random<70) {
			ep = 2;
		}else if (random<100) {
			ep = 1;
		}
		return ep;
	}
	@Override
	public void initData() {

	}

	/**
	 * 初始化对话框
	 */
	public void initAsk() {
		// Starts the dialog with loop = 1, the cancel choice, and loads the images that drawAsk
		// uses and freeAsk later releases.
		loop = 1;
		btnFocus = new BtnFocus();
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		kuangOut = new BtnFocus("/ui/jmian07.png");
		kuangInt = new BtnFocus("/ui/jmian02.png");
		
		ziTi_queRen = ImageCreat.createImage("/ziti/zt55.png");
		ziTi_quXiao= ImageCreat.createImage("/ziti/zt56.png");
		
		jmian14 = ImageCreat.createImage("/ui/jmian14.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
		button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");
	}
	@Override
	public void free() {
		// Releases only btnFocus; the dialog images are released separately by freeAsk.
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}
	public void freeAsk(){
		if (kuangOut != null) {
			kuangOut.freeAnNiu();
			kuangInt.freeAnNiu();
			kuangInt = null;
			kuangOut = null;
		}
		ImageCreat.removeImage("/ziti/zt55.png");
		ImageCreat.removeImage("/ziti/zt56.png");
		ImageCreat.removeImage("/ui/jmian14.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ziTi_queRen = null;
		ziTi_quXiao = null;
		jmian14 =null;
		jmian18 = null;
		jmian12 = null;
		
	
	}
	@Override
	public void run(){
		switch (state) {
		case mian:
			// Once checkTime has passed, the stat panel stays on until initChange clears the flag.
			if (!tishiFlag) {
				tishiFlag = checkTime();
			}
			// 刷新
			if (!isStop) {
				if (timeOver()) {
					freeImage();
					refreshEnemy();
					initImage();
				}
			}
			break;

		}
		logicSend();
	}
	public void logicSend(){
		
		if(isLogic){
			// Acts only once the save has both started and stopped. sendType 1 gives a type 1
			// message whose button calls start in msgKey. Any other outcome just clears isLogic
			// and leaves the dialog open.
			if(MainCanvas.saveData.isSaving&&MainCanvas.saveData.stop) {
				
				if (MainCanvas.saveData.sendType==1) {
					
					isLogic = false;
					msg.setMsg("购买成功", (byte) 1, 10);
					msg.showMsg();
					
				}else{
					isLogic = false;
				}
			}	
		}
	}
	private void freeImage() {
		// Fixed at 3 to match the petData and petImage arrays, and it must run before refreshEnemy
		// replaces petData so the old animation names can still be looked up.
		for (int i = 0; i < 3; i++) {
			petImage[i].removeAllImage();
			ResManager.remove(PetDataBase.getPetChName(petData[i].getPetId()));
			petImage[i] = null;
		}
	}
	/**
	 * 检查时间
	 * 
	 * @return
	 */
	public boolean checkTime() {
		// For example, 1200 ms after msgTime.restart() this returns true and the stat panel
		// appears.
		return (msgTime.getDeltaTime() >= CLOSE_TIME);
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case mian:
			// Draws in layers, back to front. An open message hides the purchase dialog, so the
			// dialog reappears only after the message closes.
			drawBack.draw(g);
			drawKuang(g);
			drawPet(g);
			drawName(g);
			drawTime(g);
			if (tishiFlag) {
				drawTiShi(g);
			}
			if(msg.isShow()){
				msg.draw(g);
			}else{
				if (isStop) {
					drawAsk(g);
				}
			}
			break;
		}
	}

	private void drawAsk(Graphics g) {
		kuangOut.drawAnNiu(g, 220, 130,865,475);
		kuangInt.drawAnNiu(g, 245, 153,805,320);
		Tools.drawSquares(g, jmian18, 805, 87, 245, 483);
		Tools.drawImage(g, jmian14, 1080-jmian14.getWidth(), 470-jmian14.getHeight(), false);
		for (int i = 0; i <2; i++) {
			Tools.drawImage(g, jmian12, 275+545*i, 495, false);
		}
		Tools.drawImage(g, ziTi_queRen, 375-ziTi_queRen.getWidth()/2, 525-ziTi_queRen.getHeight()/2, 0);
		Tools.drawImage(g, ziTi_quXiao, 375-ziTi_quXiao.getWidth()/2+545, 525-ziTi_quXiao.getHeight()/2, 0);
		Tools.drawString(g, "是否消耗"+money[index]+"水晶购买", 560, 410, 440, 0x97011A, 35);
		Tools.drawString(g, "萌兽：", 330, 200, 0x97011A, 35, false, 0, 0);
		UIData.drawPetName1(g, 430,205, petData[index]);
		Tools.drawString(g, "品质：", 650, 200, 0x97011A, 35, false, 0, 0);
		UIData.drawPetPinZhi(g, 750,205,petData[index]);
		Tools.drawString(g,petData[index].getMaxEndHP()+"", 430, 260, 0x97011A, 35, false, 0, 0);
		Tools.drawString(g,petData[index].getMaxEndATK()+"", 740, 260, 0x97011A, 35, false, 0, 0);
		Tools.drawString(g,petData[index].getMaxEndDEF()+"", 430, 320, 0x97011A, 35, false, 0, 0);
		Tools.drawString(g,petData[index].getMaxEndSPEED()+"", 740, 320, 0x97011A, 35, false, 0, 0);
		for (int i = 0; i < 4; i++) {
			// Places the four stat icons on a 2x2 grid, with i%2 picking the column and i/2 the
			// row; for example, i = 3 lands at (670, 320).
			Tools.drawImage(g, tub[i],350+ i%2*320, 260+i/2*60, false);
		}
		if(isBeat){
			Tools.drawImage(g, button_r_1,beatX, beatY, false);
		}else{
			Tools.drawImage(g, button_r_0,beatX, beatY, false);
		}
	}

	private void drawTime(Graphics g) {
		// 刷新时间显示
		Tools.drawRoundRect(g, 818, 50, 340, 64, 20, 20, 0xcc3333);
		Tools.drawString(g, "刷新时间：" + getRefFen()+":"+getRefMiao(), 855, 58, 0xffffff, 35, false, 0, 0);
		// 提示文字
		Tools.drawString(g, "点击要购买的萌兽", MainMIDlet.WIDTH / 2, 235, Tools.getColor(0xffcc, 0x66ccff),
				45, false, 0, 1);
	}
	/**
	 * 摆摊时间是否过期
	 * @return
	 */
	public boolean timeOver(){
		//获取当前的毫秒数
		nowTime = System.currentTimeMillis();
		// Also updates passTime, which the countdown strings and start read.
		passTime = nowTime-MainCanvas.PMTIME;
		if(passTime>=reTime){
			// When the period has elapsed, PMTIME = 0 means no clock was running, so it restarts
			// now. Otherwise the overshoot is kept; for example, 70 minutes elapsed leaves PMTIME
			// 10 minutes back, so the next refresh comes in 20 minutes.
			if(MainCanvas.PMTIME==0){
				MainCanvas.PMTIME = nowTime;
			}else{
				//保留超出刷新周期的部分
				MainCanvas.PMTIME =nowTime-passTime%reTime;
			}
			return true;
		}
		return false;
	}
	/**
	 * 对话框关闭，开始计时
	 */
	private void start(){
		freeAsk();
		isStop = false;
		// Uses the passTime frozen when the dialog opened, so the clock resumes with the same
		// remaining time it showed before.
		MainCanvas.PMTIME = System.currentTimeMillis()-passTime;
	}
	/*刷新时间*/
	public String getRefMiao(){
		String miaoStr="";
		long lesTime = reTime-passTime;
		if(lesTime<=0){
			lesTime = 0;
		}
		// Takes whole minutes off first, so the seconds stay in 0 to 59; for example, 125000 ms
		// left gives 2 minutes and 5 seconds, shown as "05".
		long fen = lesTime/1000/60;
		long miao = (lesTime-fen*1000*60)/1000;
		if(miao<10){
			miaoStr ="0"+ miao;
		}else{
			miaoStr = miao+"";
		}
		return miaoStr;
	}
	/*刷新时间*/
	public String getRefFen(){
		String fenStr="";
		// Clamped at 0, so an elapsed period shows "00" rather than a negative value.
		long lesTime = reTime-passTime;
		if(lesTime<=0){
			lesTime = 0;
		}
		long fen = lesTime/1000/60;
		if(fen<10){
			fenStr ="0"+ fen;
		}else{
			fenStr = fen+"";
		}
		return fenStr;
	}
	private void drawKuang(Graphics g) {
		Tools.drawSquares(g, jmian04, 1156, 590, 60, 120);
		for (int i = 0; i < 3; i++) {
			Tools.drawRoundRect(g, i * 365 + 210, 156, 193, 60, 20, 20, 0x931401);
			Tools.drawImage(g, jmian31, i * 365 + 160,140, false);
			Tools.drawImage(g, xzdk, i * 365 + 100,305, false);
			Tools.drawString(g, money[i]+"", i * 365 + 305,163,0xffffff, 35, false, 0, 1);
		}
		// Publishes the slot geometry for mainKey, matching the xzdk frames drawn 365 pixels
		// apart.
		itemX = 100;
		itemY = 315;
		itemW = 352;
		itemH = 383;
		widh = 365;
	}

	/**
	 * 绘制提示
	 * 
	 * @param g
	 */
	private void drawTiShi(Graphics g) {
		// Draws the stat panel under the selected slot; index shifts it by 365 pixels per slot.
		Tools.drawSquares(g, jmian07, 350, 190, index * 365 + 104,508);
		Tools.drawSquares(g, jmian02, 300, 153, index * 365 + 125,522);
		UIData.drawPetPinZhi(g, index * 365 + 170, 530, petData[index]);
		int[] temp = new int[]{
				petData[index].getMaxEndHP(),
				petData[index].getMaxEndATK(),
				petData[index].getMaxEndDEF(),
				petData[index].getMaxEndSPEED()
		};
		for (int i = 0; i < 4; i++) {
			Tools.drawImage(g, tub[i],154+ i%2*130+index*365, 574+i/2*40, false);
			Tools.drawString(g,temp[i]+"", index * 365 + 208+ i%2*130,
					588 + i / 2 * 45-g.getFont().getHeight()/2, 0x931401, 35, false, 0, 0);
		}
	}

	private void drawName(Graphics g) {
		// 名字
		for (int i = 0; i < petData.length; i++) {
			UIData.drawPetName2(g, i * 365+275, 625,petData[i]);
		}
	}

	private void drawPet(Graphics g) {
		for (int i = 0; i < petData.length; i++) {
			// getSeriesNum indexes shuXing, which init sized for six series.
			Tools.drawImage(g, shuXing[petData[i].getSeriesNum()], i * 365+120,315, false);
			petImage[i].paint(g, i * 365+300, 595, false);
		}
	}

	public void keyDown(MotionEvent event) {
		// Gives input priority to the message box, then the purchase dialog, then the main panel,
		// the same order in which draw layers them.
		if (msg.isShow()) {
			msgKey(event);
		}else{
			if (isStop) {
				askKey(event);
			} else {
				mainKey(event);
			}
		}
	}
	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back leaves the screen only when neither the dialog nor a message is open, matching
			// drawBack's exit button.
			if (!isStop&&!msg.isShow()) {
				mainCanvas.process_set(9);
			}
			break;
		}
	}

	/**
	 * 信息点击
	 * @param event 
	 */
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			// Type 1 is the purchase result and type 2 is the insufficient-crystals prompt.
			// Command 0 of type 2 leaves through otherFrom(3, 0), the same route as the main
			// panel's pay button; any other command just closes the dialog.
			if (msg.getMsgType() == 1) {
				msg.closeMsg();
				start();
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
					loop = 1;
					mainCanvas.otherFrom(3, 0);
				} else {
					msg.closeMsg();
					start();
				}

				
			}
		}
	}

	public int loop;

	/**
	 * 主界面按键
	 * 
	 * @param event 
	 */
	private void mainKey(MotionEvent event) {
		// Converts screen pixels to the layout coordinates used when drawing.
		float x = event.getX()/MainMIDlet.scaleX;
		float y = event.getY()/MainMIDlet.scaleY;
		// A slot is chosen on release. Selecting it restarts the stat panel timer and opens the
		// purchase dialog for that index.
		if (event.getAction()==MotionEvent.ACTION_UP) {
			for (int i = 0; i < 3; i++) {
				if (x > itemX + widh *i && x <itemX+widh *i + itemW
						&& y > itemY&& y <itemY+itemH) {					
					MainCanvas.playClickSound();
					index = i;
					initChange();
					isStop = true;
					initAsk();
				}
			}
		}

		if (drawBack != null && drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(9);
		}
		if (drawBack != null && drawBack.isKeyDownPay(event)) {
			MainCanvas.playClickSound();
			mainCanvas.otherFrom(3, 0);
		}
	}

	/**
	 * 购买对话框按键
	 * 
	 * @param event
	 */
	private void askKey(MotionEvent event) {
		float x = event.getX()/MainMIDlet.scaleX;
		float y = event.getY()/MainMIDlet.scaleY;
		int beatW = button_r_0.getWidth();
		int beatH = button_r_0.getHeight();
		
		// Pressing the close button only changes its image; the dialog closes when the press is
		// released inside it.
		if(event.getAction()==MotionEvent.ACTION_DOWN&&
				x > beatX && x < beatX + beatW 
				&& y > beatY && y < beatY + beatH){
			MainCanvas.playClickSound();
			isBeat = true;
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
			if (x > beatX && x < beatX + beatW 
					&& y > beatY && y < beatY + beatH){
				isBeat = false;
				start();
			}
			
			for (int i = 0; i < 2; i++) {
				// 点击对话框按钮
				if (x > askX + askWight *i && x < askX + askWight *i + askW
						&& y > askY&& y < askY+askH) {
					// Index 0 is confirm and index 1 is cancel, matching the order of the zt55 and
					// zt56 labels.
					loop = i;
					switch (loop) {
					case 0:
						// A purchase already waits for its save.
						if(isLogic){
							break;
						}
						// When the balance is short, the dialog stays open behind a type 2 prompt.
						if(NeedSaveData.getJinBi()<money[index]){
							String her = "该萌兽需要"+money[index]+"水晶\n水晶不足,是否购买";
							msg.setMsg(her, (byte) 2,10);
							msg.showMsg();
						}else{
							MainCanvas.playClickSound();
							//购买
							isLogic = true;
							// Builds a fresh PetData from the offered one instead of storing the
							// offered pet object itself.
							PetData petDataOne = new PetData();
							petDataOne.setPetId(petData[index].getPetId());
							petDataOne.setSeriesNum(petData[index].getSeriesNum());
							petDataOne.setLevel(petData[index].getLevel());
							petDataOne.setQuality(petData[index].getQuality());
							petDataOne.setGeTi(petData[index]);
							petDataOne.setSkill_1(petData[index].getSkill_1());
							petDataOne.setSkill_2(petData[index].getSkill_2());
							SavePetData.addPetData(petDataOne);
							SavePetData.showAllString();
							// Deducts the price, then queues the shop and pet saves before start
							// runs them. logicSend sees the finished save because isLogic was set
							// above.
							NeedSaveData.SHOP_NUM[0] = NeedSaveData.SHOP_NUM[0]-money[index];
							MainCanvas.saveData.saveShopData(0, 0, 0);
							MainCanvas.saveData.savePetData(0, 0, 0);
							MainCanvas.saveData.start();
						}
						break;
					case 1:
						// 不购买
						start();
						break;
					}

				}
			}
		}
	}

	/**
	 * Hides the stat panel and restarts its delay, so it reappears CLOSE_TIME ms after a new
	 * selection.
	 */
	private void initChange() {
		tishiFlag = false;
		msgTime.restart();
	}

	@Override
	public void keyUp(int keyCode) {

	}
}
