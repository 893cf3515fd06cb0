/*
 * Shows the pet page of the bag screen: a scrollable four-column grid of pet icons, a stat panel
 * for the selected pet, and overlays stacked on top. Touches go through keyDown to the topmost
 * active layer, in this order: message box, pinZhi reset dialog (addSucess), skill-slot view
 * (isJiNeng), action menu (isTiShi), then the grid. Back closes the same layers from the top down.
 * The draw methods record the hit rectangles (menuX, key1X, jinengX, itemX, addX and their sizes)
 * that the touch handlers test, so a layer must be drawn once before its taps land where expected.
 * Confirm boxes carry an event number that msgKey dispatches on: 10 removes the pet, 20 unlocks a
 * slot, 30 rolls a new pinZhi, 40 opens another screen. Each init* loader has a free* partner that
 * removes the same image paths.
 */
package garlaro.gameBagTeam;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.Teach;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.PetImage;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**包包中宝宝菜单*/
public class Bag_BaoBao implements Father {
	
	public BtnFocus btnFocus ;           //按钮焦点
	
	 private Image djsm123;              //点击说明
	 private Image[] touXiang;           //头像图片
	/**
	 * Pets in display order; grid slot i shows petData[i], because getIndexXY is the identity.
	 * chooseKey replaces the whole array after a removal.
	 */
	public PetData[] petData;            //萌兽数据
	/**
	 * index is the selected pet's position in petData. n is the petData position of the first pet
	 * in the top visible row after a drag. m keeps the previous index so a tap on an empty slot
	 * can restore it.
	 */
	public int index,n,m;                //当前萌兽
	public GameBag gameBag;              //包包界面
	public PetImage petImage;
	public Message msg;
	public int yanSe;
	
	/**
	 * Vertical scroll of the grid in pixels. It is always zero or negative and is snapped to a
	 * multiple of the 155-pixel row pitch when a drag ends.
	 */
	public int petMoveUp;                //纵向移动偏移
	/**
	 * writDown is the y of the last ACTION_DOWN. writMove is the snapped offset left by the
	 * previous drag, and the next drag adds its delta to it.
	 */
	public float writDown,writMove;
	public boolean isStarMove;           //是否纵向移动
	public int whosint;                  //那个界面进来的
	public int state;
	public final int main = 0;
	
	 /**
	  * Last touch position in logical screen units: raw coordinates divided by
	  * MainMIDlet.scaleX/scaleY.
	  */
	 float x,y;
	 
	/**
	 * loop is shared. It is the highlighted row of the action menu and, in the skill view, the
	 * selected slot 0-3. freeJiNeng removes the name image for id[loop], so loop must not change
	 * between loading that image and freeing it.
	 */
	public int loop,xiuGai = 30;
	/********************提示菜单******************/
	private Image jmian00,jmian07,jmian02;
	/**
	 * Reused by two overlays: four images for the action menu and two for the reset dialog.
	 * freeTiShi and freeAdd each remove their own path list, so each must only follow its own
	 * init.
	 */
	private Image[] zitiImage;
	public  boolean isTiShi;
	
	/********************技能界面******************/
	public boolean isJiNeng;
	/**
	 * The pet captured by initJiNeng. Slot unlocks, pinZhi resets and the skill view's drawing all
	 * act on this object, not on petData[index].
	 */
	public PetData petDataSkill;
	private DCharacter petDataDcCharacter;
	private Image skill_1,skill_2,skill_3,skill_4,jmian26,jmian55,zt123,shuXing,name;
	
	/********************提升资质******************/
	public  boolean addSucess;
	private Image jmian12,jmian18,sxjt;
	public int choose;
	/**
	 * Stat values before (old) and after (new) a pinZhi reset, filled by getOld/getNew and shown
	 * side by side in drawAdd.
	 */
	public int HP_old,ATK_old,DEF_old,SP_old;
	public int HP_new,ATK_new,DEF_new,SP_new;
	/**
	 * Candidate pinZhi from addPinZhi. It is raised to 1 when that returns 0, and it is only
	 * written to the pet if the player confirms in keyAdd.
	 */
	public int add;
	
	/**
	 * Three images loaded from zt59-zt61. drawAllPet draws them over the first choosePetNum slots
	 * of the top row.
	 */
	private Image[] canZhan;
	
	
	
	/**构造方法 初始化参数*/
	public Bag_BaoBao(GameBag gameBag_,int whosint_) {
		this.gameBag = gameBag_;
		whosint = whosint_;
		// init must come first, because initData builds the icons from the petData array that init
		// loads.
		init();
		initData();
		//是否显示教学
		if( NeedSaveData.isPassKaiPian()&& !NeedSaveData.isPassLookTeach() ){
			gameBag_.mainCanvas.teach = new Teach(gameBag_.mainCanvas, 5);
			gameBag_.mainCanvas.isTeach = true ;
		}
		changeState(main);
	}
	
	/**
	 * main is the only state handled, so this only stores the value.
	 */
	public void changeState(int state_){
		state = state_;
		switch(state){
			case main: break;
		}
	}
	
	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		
		petData = SavePetData.getPetALL_OneIsChuZhan();
	}
	/**
	 * Recomputes every non-null pet with makeAll. If propsNum[5] is positive it sets the flag to 1
	 * and applies AddShuXing on top. touXiang is rebuilt to the same length as petData, and null
	 * pets leave null icons.
	 */
	public void initAllIcon() {
		touXiang = new Image[petData.length];
		for (int i = 0; i < petData.length; i++) {
			if(petData[i] != null){
				petData[i].makeAll();
				if (PropData.propsNum[5] > 0) {
					petData[i].setIsUseJiaoNang(1);
					petData[i].AddShuXing(petData[i]);
				}else {
					petData[i].setIsUseJiaoNang(0);
				}
				touXiang[i] = ImageCreat.createImage(getTouXiang(petData[i]));
			}
		}
	}
	
	public void initData() {
		
		// Scroll and selection are reset before the icons are built, so a new array is never read
		// with an old index.
		initMove();
		initAllIcon();
		
		canZhan = new Image[3];
		for(int i = 0 ; i < canZhan.length ; i++){
			canZhan[i] = ImageCreat.createImage("/ziti/zt"+(i+59)+".png");
		}
	/**格子背景*/
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
	/**点击说明*/
		djsm123 = ImageCreat.createImage("/ziti/djsm123.png");
	/**界面按钮*/
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
	}
	private void initMove() {
		 index = 0;
		 petMoveUp = 0;
		 writDown = 0;
		 writMove = 0;
		 isStarMove = false;
		 n = 0;
		 m = 0;
	}
	
	public void initTiShi() {
		// Sets isPrompt right away; run then keeps it in step with isTiShi each frame.
		MainCanvas.isPrompt = true;
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		zitiImage = new Image[4];
		for(int i = 0 ; i < zitiImage.length ; i++){
			zitiImage[i] = ImageCreat.createImage(zitiString[i]);
		}
	}
	public String getTouXiang(PetData petData_) {
		return PetDataBase.getPetTouXiang(petData_.getPetId());
	}
	public void initJiNeng() {
		isJiNeng = true;
		MainCanvas.isPrompt = true;
		// Captures the selected pet. The animation below is looked up by the pet's name from
		// PetDataBase and must be released in freeJiNeng with the same name.
		petDataSkill = petData[getIndexXY(index)];
		petDataDcCharacter = new DCharacter(ResManager.getDAnimat(PetDataBase.getPetChName(petDataSkill.getPetId()), 0));
		petDataDcCharacter.setFrameSpeed((byte)3);
		jmian26 = ImageCreat.createImage("/ui/jmian26.png");
		jmian55 = ImageCreat.createImage("/ui/jmian55.png");
		zt123 = ImageCreat.createImage("/ziti/zt123.png");
		shuXing = ImageCreat.createImage(UIData.getShuXingTu(petDataSkill));
		// An icon is loaded only for slots whose id is not -1. A skill in slot 3 raises the unlock
		// level to 1 and a skill in slot 4 raises it to 2, so a pet that has skills always shows
		// those slots unlocked.
		if(petDataSkill.getSkill_1() != -1){
			skill_1 = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petDataSkill.getSkill_1()));
		}
		if(petDataSkill.getSkill_2() != -1){
			skill_2 = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petDataSkill.getSkill_2()));
		}
		if(petDataSkill.getSkill_3() != -1){
			skill_3 = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petDataSkill.getSkill_3()));
			petDataSkill.setUnlockSkill(1);
		}
		if(petDataSkill.getSkill_4() != -1){
			skill_4 = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petDataSkill.getSkill_4()));
			petDataSkill.setUnlockSkill(2);
		}
		int[] id = {petDataSkill.getSkill_1() , petDataSkill.getSkill_2() ,petDataSkill.getSkill_3() , petDataSkill.getSkill_4() };
		// Loads the name image for the slot in loop. Coming from figure, loop is 0, so slot 1 is
		// selected first.
		name = ImageCreat.createImage(UIData.getJiNengNAME(id[loop]));
	}
	public void initAdd(){
		// choose is reset to 1 here and set again by keyAdd before it is read. The two text images
		// come from zt55 and zt56 and sit under the two buttons.
		choose = 1;
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		zitiImage = new Image[2];
		for(int i = 0 ; i < zitiImage.length ; i++){
			zitiImage[i] = ImageCreat.createImage("/ziti/zt"+(i+55)+".png");
		}
		sxjt = ImageCreat.createImage("/ui/sxjt.png");
	}
	@Override
	public void free() {

		
	}
	public void freeTiShi() {
		// Removes exactly the paths initTiShi loaded from zitiString, then drops the references so
		// draw cannot reach released images.
		MainCanvas.isPrompt = false;
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		for(int i = 0 ; i < zitiImage.length ; i++){
			ImageCreat.removeImage(zitiString[i]);
		}
		zitiImage = null;
		jmian07 = null;
		jmian02 = null;
	}
	public void freeJiNeng() {
		MainCanvas.isPrompt = false;
		// Mirrors initJiNeng: animation, frame images and only the skill icons whose id is not -1.
		// petDataSkill must still be the pet captured there.
		petDataDcCharacter.removeAllImage();
		ResManager.remove(PetDataBase.getPetChName(petDataSkill.getPetId()));
		petDataDcCharacter = null;
		ImageCreat.removeImage("/ui/jmian26.png");
		jmian26 = null;
		ImageCreat.removeImage("/ui/jmian55.png");
		jmian55 = null;
		ImageCreat.removeImage("/ziti/zt123.png");
		zt123 = null;
		if(petDataSkill.getSkill_1() != -1){
			ImageCreat.removeImage("/ui_tubiao/"+UIData.skill(petDataSkill.getSkill_1()));
			skill_1 = null;
		}
		if(petDataSkill.getSkill_2() != -1){
			ImageCreat.removeImage("/ui_tubiao/"+UIData.skill(petDataSkill.getSkill_2()));
			skill_2 = null;
		}
		if(petDataSkill.getSkill_3() != -1){
			ImageCreat.removeImage("/ui_tubiao/"+UIData.skill(petDataSkill.getSkill_3()));
			skill_3 = null;
		}
		if(petDataSkill.getSkill_4() != -1){
			ImageCreat.removeImage("/ui_tubiao/"+UIData.skill(petDataSkill.getSkill_4()));
			skill_4 = null;
		}
		int[] id = {petDataSkill.getSkill_1() , petDataSkill.getSkill_2() ,petDataSkill.getSkill_3() , petDataSkill.getSkill_4() };
		ImageCreat.removeImage(UIData.getJiNengNAME(id[loop]));
		name = null;
	}
	public void freeAdd(){
		// Mirrors initAdd; the loop rebuilds the zt55/zt56 paths rather than reading zitiImage.
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		jmian07 = null;
		jmian02 = null;
		jmian18 = null;
		for(int i = 0 ; i < zitiImage.length ; i++){
			ImageCreat.removeImage("/ziti/zt"+(i+55)+".png");
		}
		zitiImage = null;
		ImageCreat.removeImage("/ui/sxjt.png");
		sxjt = null;
	}
	@Override
	public void run() {
		switch (state) {
		case main:
			break;
		}
		// Re-syncs the global isPrompt flag every frame from the two overlay flags. addSucess is
		// only set inside the skill view, so isJiNeng already covers it.
		if(isJiNeng||isTiShi) {
			MainCanvas.isPrompt = true;
		}else {
			MainCanvas.isPrompt = false;
		}
		
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case main:
			// The skill view replaces the grid, and the grid and panel are drawn only when
			// SavePetData.getNum() is positive. The action menu, the skill extras, the reset
			// dialog and finally the message box are painted after, so each covers what came
			// before.
			if(isJiNeng){
				drawJiNeng(g);
			}else {
				if(SavePetData.getNum() > 0){
					drawAllPet(g);
					drawShuoMing(g);
				}
				
			}
			if(isTiShi){
				drawTiShi(g);
			}
			if(isJiNeng){
				Tools.drawImage(g, jmian55, 330 - jmian55.getWidth()/2, 420 - jmian55.getHeight()/2, false);
				if(petDataDcCharacter != null){
					Tools.drawImage(g, shuXing, 140, 250, false);
					petDataDcCharacter.paint(g, 350, 555, false);
					
					UIData.drawPetName3(g, jmian55.getWidth()/2 + 320, 560, petDataSkill);
				}
				if(addSucess){
					drawAdd(g);
				}
			}
			// The message box is drawn last so it sits above every layer, matching keyDown, which
			// sends all touches to it while it is shown.
			if(msg.isShow()){
				msg.draw(g);
			}break;
		}
	}
	private void drawShuoMing(Graphics g) {
		Tools.drawRoundRect(g, 136, 265, 362, 393, 15, 15, 3351749);
		
		Tools.drawImage(g, djsm123, 320 - djsm123.getWidth()/2, 225 - djsm123.getHeight()/2, false);

		UIData.drawPetPinZhi(g, 160, 280, petData[getIndexXY(index)]);
		
		UIData.drawPetName1(g, 280, 280, petData[getIndexXY(index)]);
		
		Tools.drawString(g, "属性: "+UIData.getPetColor(petData[getIndexXY(index)])[1], 160, 320, 16777215, 35, false, 0,0);
		
		Tools.drawString(g, "等级: "+petData[getIndexXY(index)].getLevel(), 160, 360, 16777215, 35, false, 0,0);
		
		// At level 90 or above no next-level threshold is read; otherwise getShengJiJingYan looks
		// one up by level.
		if(petData[getIndexXY(index)].getLevel() >=90){
			Tools.drawString(g, "经验: 最大值", 160, 400, 16777215, 35, false, 0,0);
		}else {
			Tools.drawString(g, "经验: "+petData[getIndexXY(index)].getExperience()+"/"+getShengJiJingYan(), 160, 400, 16777215, 35, false, 0,0);
		}
		
		Tools.drawString(g, "资质: "+petData[getIndexXY(index)].getPinZhi()+"/"+getPinZhiMax(), 160, 440, 16777215, 35, false, 0,0);
		Tools.drawString(g, "生命: "+petData[getIndexXY(index)].getMaxEndHP(), 160, 480, 16777215, 35, false, 0,0);
		Tools.drawString(g, "防御: "+petData[getIndexXY(index)].getMaxEndDEF(), 160, 520, 16777215, 35, false, 0,0);
		Tools.drawString(g, "攻击: "+petData[getIndexXY(index)].getMaxEndATK(), 160, 560, 16777215, 35, false, 0,0);
		Tools.drawString(g, "速度: "+petData[getIndexXY(index)].getMaxEndSPEED(), 160, 600, 16777215, 35, false, 0,0);
	}
	/**得到升级经验*/
	public int getShengJiJingYan() {
		// levelExp is indexed by level minus 1, so level 1 reads element 0. Both callers only
		// reach this below level 90.
		return PetExp.levelExp()[petData[getIndexXY(index)].getLevel()-1];
	}
	/**得到资质最大值*/
	private int getPinZhiMax() {
		int pinZhi = 0;
		// Maximum pinZhi by quality: 1 gives 60, 2 gives 120, 3 gives 255, and any other value
		// gives 0.
		switch (petData[getIndexXY(index)].getQuality()) {
		case 1:
			pinZhi = 60;
			break;
		case 2:
			pinZhi = 120;
			break;
		case 3:
			pinZhi = 255;
			break;
		default:
			break;
		}
		return pinZhi;
	}
	public void drawAllPet(Graphics g) {
		g.clipRect(540, 220, 615, 445);
		int s = 0;
		// s becomes the number of background cells. It is always at least 12 (three rows of four);
		// otherwise it is the pet count rounded up to a full row. Example: 13 pets give 13%4=1, so
		// s=3, then 3+13=16 cells in four rows.
		if(petData.length%4 != 0 ){
			s = 4-(petData.length%4);
		}else {
			s = 0;
		}
		
		if(petData.length < 12){
			s = 12;
		}else {
			s = s + petData.length;
		}
		
		
		
		for (int i = 0; i < s ; i++) {
			// Cell top is 227 + row*155 + petMoveUp. Rows whose top falls outside 72..692 are
			// skipped.
			if(i/4*155+205+22 + petMoveUp > 72 && i/4*155+205+22 + petMoveUp < 692)
			Tools.drawSquares(g, jmian00, 120, 122, i%4*160+550 , i/4*155+205+22 + petMoveUp);
		}
		for (int i = 0; i < petData.length; i++) {
			if(i/4*155+205+22 + petMoveUp > 72 && i/4*155+205+22 + petMoveUp < 692){
				// Icons are centred in their cell: x 610 is the left edge 550 plus half the 120
				// width, and y 288 is the top 227 plus 61.
				if(touXiang[getIndexXY(i)] != null)
				Tools.drawImage(g, touXiang[getIndexXY(i)], i%4*160+610 - touXiang[getIndexXY(i)].getWidth()/2, i/4*155+205+83 - touXiang[getIndexXY(i)].getHeight()/2 + petMoveUp, false);
			}
		}
		g.restore();
		// The hit-test values getContact uses. They match the cell geometry drawn above, without
		// petMoveUp, because a drag always ends snapped to a whole row.
		itemX = 550;
		itemY = 227;
		itemW = 120;
		widh = 160;
		itemH = 122;
		hight = 155;		
		// The focus frame is shown only when the bag's tap_Y is 1 and neither the action menu nor
		// a drag is active.
		if(gameBag.tap_Y == 1 && !isTiShi && !isStarMove){
			btnFocus.draw(g, 127, 128, index%4*160+546, (index/4*155+212+12) + petMoveUp);
		}
		
		// The top-row markers are shown only while that row is still mostly in view (offset above
		// -82) and no drag is in progress.
		if(petMoveUp > -82 && !isStarMove){
			for(int k = 0 ; k < 3 ; k++){
				if(k < NeedSaveData.choosePetNum())
				Tools.drawImage(g, canZhan[k], 610 + k*160 - canZhan[k].getWidth()/2, 310 + petMoveUp, false);
			}
		}
		
	}
	private void drawJiNeng(Graphics g) {
		Tools.fillRect(g, 115, 210, 410, 465, 16412024);
		Tools.drawSquares(g, jmian12, 240, 65, 210, 640 - jmian12.getHeight()/2);
		Tools.drawImage(g, zt123, 330 - zt123.getWidth()/2, 640 - zt123.getHeight()/2, false);
		// Bounds of the reset button's text image. keyJiNeng re-reads the width and height but
		// uses these x/y for its hit test.
		key1X = 330 - zt123.getWidth()/2;
		key1Y = 640 - zt123.getHeight()/2;
		key1W = zt123.getWidth();
		key1H = zt123.getHeight();
		drawKuang(g);
		/****画宠物属性****/
		drawPetShuXing(g);
		/****画描述****/
		drawMiaoShu(g);
		// Four slots 152 pixels apart starting at x 573. The focus follows loop and is hidden
		// while the reset dialog covers them.
		for(int i = 0 ; i < 4 ; i++){
			Tools.drawSquares(g, jmian00, 120, 122, 573 + i*152, 430);
			if( i==loop && !addSucess)
				btnFocus.draw(g, 126, 128, 570 + i*152, 427);
		}
		jinengX = 573;
		jinengY = 430;
		jinengW = 120;
		jinengH = 122;
		jinengWidh = 152;
		//画技能图标
		drawSkillTu(g);
		//未解锁的技能槽画锁
		for(int j = 0 ; j < 2 - petDataSkill.getUnlockSkill() ; j++){
			// Locks are placed from the rightmost slot (x 1089 = 633 + 3*152) leftwards, 2 -
			// getUnlockSkill of them. Example: level 0 locks slots 3 and 4, level 1 locks slot 4,
			// level 2 draws none.
			Tools.drawImage(g, jmian26, 1089 - j*152 - jmian26.getWidth()/2, 491 - jmian26.getHeight()/2, false);
		}
		
		
	}
	/**提示菜单: 查看 寄存 放生 取消*/
	private void drawTiShi(Graphics g) {
		Tools.drawSquares(g, jmian07, 400, 585, 440, 105);
		Tools.drawSquares(g, jmian02, 350, 535, 465, 130);
		// keyTISHI hit-tests the rows with these bounds, so they follow the last frame drawn.
		menuX = 640 - jmian12.getWidth()/2;
		menuY = 211 - jmian12.getHeight()/2;
		menuW = jmian12.getWidth();
		menuH = jmian12.getHeight();
		// Row pitch of the menu. keyTISHI tests str.length rows with this pitch, and both str and
		// zitiString hold four entries.
		menuHi = 135;
		for(int i = 0 ; i < zitiImage.length ; i++){
			Tools.drawImage(g, jmian12, menuX, menuY + i*menuHi, false);
			Tools.drawImage(g, zitiImage[i], 640 - zitiImage[i].getWidth()/2, 211 - zitiImage[i].getHeight()/2 + i*menuHi, false);
			if(i == loop){
				btnFocus.draw(g, menuW + 10, menuH + 10, menuX - 5, menuY - 5 + i*menuHi);
			}
		}
	}
	private void drawAdd(Graphics g) {
		Tools.drawSquares(g, jmian07, 715, 530, 305, 150);
		Tools.drawSquares(g, jmian02, 663, 388, 327, 170);
		Tools.drawSquares(g, jmian18, 663, 87, 327, 566);
		int color = 0;
		for(int i = 0 ; i < zitiImage.length ; i++){
			Tools.drawImage(g, jmian12, 455 + i*405 - jmian12.getWidth()/2, 608 - jmian12.getHeight()/2, false);
			Tools.drawImage(g, zitiImage[i], 455 - zitiImage[i].getWidth()/2 + i*405, 608 - zitiImage[i].getHeight()/2, false); 
		}
		// Left button at x 455 and right button 405 further along; keyAdd tests two rectangles
		// with these values.
		this.addX = 455 - jmian12.getWidth()/2;
		addY = 608 - jmian12.getHeight()/2;
		addW = jmian12.getWidth();
		addH = jmian12.getHeight();
		addWidh = 405;
		int[] natrue_new = {HP_new,ATK_new,DEF_new,SP_new};
		int[] natrue_old = {HP_old,ATK_old,DEF_old,SP_old};
		String[] natrue = {"体质由","攻击由","防御由","速度由"};
		for(int i = 0 ; i < 4 ; i++){
			// upOrDown compares only HP, so the one colour chosen here is used for all four new
			// values and for add.
			if(upOrDown() == "下降"){
				color = 0xff2100;
			}else {
				color = 0x00ff00;
			}
			Tools.drawImage(g, sxjt, 698 - sxjt.getWidth()/2, 300 - sxjt.getHeight()/2 + i*55, false);
			Tools.drawString(g, String.valueOf(natrue_new[i]), 765, 280 + i*55, color, 35, false, 0, 1);
			Tools.drawString(g, String.valueOf(natrue_old[i]), 635, 280 + i*55, 0, 35, false, 0, 1);
			Tools.drawString(g, natrue[i], 490, 280 + i*55, 0, 35, false, 0);
		}
		
		
		Tools.drawString(g, "资质重置为：", MainMIDlet.WIDTH/2 - 10, 210, 0, 35, false, 0, 1);
		Tools.drawString(g, String.valueOf(add), 735, 210, color, 35, false, 0);
	}
	
	public String upOrDown() {
		return HP_old > HP_new ? "下降":"增长";
	}
	private void drawKuang(Graphics g) {
		// Two framed panels: the upper one for the stats and the lower one for the description
		// text.
		Tools.drawSquares(g, jmian00, 586, 190, 573, 225);
		Tools.drawSquares(g, jmian00, 586, 110, 573, 563);
	}
	
	private void drawPetShuXing(Graphics g) {
		Tools.drawString(g, "品质:", 590, 235, 0x0f931401, 35, false, 0, 0);
		UIData.drawPetPinZhi(g, 690, 237, petDataSkill);
		Tools.drawString(g, "属性: "+UIData.getPetColor(petDataSkill)[1], 800, 235, 0x0f931401, 35, false, 0, 0);
		Tools.drawString(g, "等级: "+petDataSkill.getLevel(), 950, 235, 0x0f931401, 35, false, 0, 0);
		// Level and stats are read from petData[index], and the rest from petDataSkill. They are
		// the same pet, because index does not change while touches go to keyJiNeng.
		if(petData[getIndexXY(index)].getLevel() >=90){
			Tools.drawString(g, "经验: 最大值", 590, 275, 0x0f931401, 35, false, 0, 0);
		}else {
			Tools.drawString(g, "经验: "+petDataSkill.getExperience()+"/"+getShengJiJingYan(), 590, 275, 0x0f931401, 35, false, 0, 0);
		}
		Tools.drawString(g, "资质: "+petDataSkill.getPinZhi()+"/"+getPinZhiMax(), 870, 275, 0x99ff, 35, false, 0, 0);
		Tools.drawString(g, "生命: "+petData[getIndexXY(index)].getMaxEndHP(), 590, 315, 0x0f931401, 35, false, 0, 0);
		Tools.drawString(g, "防御: "+petData[getIndexXY(index)].getMaxEndDEF(), 870, 315, 0x0f931401, 35, false, 0, 0);
		Tools.drawString(g, "攻击: "+petData[getIndexXY(index)].getMaxEndATK(), 590, 355, 0x0f931401, 35, false, 0, 0);
		Tools.drawString(g, "速度: "+petData[getIndexXY(index)].getMaxEndSPEED(), 870, 355, 0x0f931401, 35, false, 0, 0);
	}
	private void drawSkillTu(Graphics g) {
		if(skill_1 != null)
		Tools.drawImage(g, skill_1, 633 - skill_1.getWidth()/2 + 0*152, 491 - skill_1.getHeight()/2, false);
		if(skill_2 != null)
		Tools.drawImage(g, skill_2, 633 - skill_2.getWidth()/2 + 1*152, 491 - skill_2.getHeight()/2, false);
		// unlockSkill is queried with the slot's index, as drawMiaoShu does with loop, so slots 3
		// and 4 show their icon only once that check passes.
		if(skill_3 != null && petDataSkill.unlockSkill(2))
		Tools.drawImage(g, skill_3, 633 - skill_3.getWidth()/2 + 2*152, 491 - skill_3.getHeight()/2, false);
		if(skill_4 != null && petDataSkill.unlockSkill(3))
		Tools.drawImage(g, skill_4, 633 - skill_4.getWidth()/2 + 3*152, 491 - skill_4.getHeight()/2, false);
	}
	public void drawMiaoShu(Graphics g) {
		int[] id = {petDataSkill.getSkill_1() , petDataSkill.getSkill_2() ,petDataSkill.getSkill_3() , petDataSkill.getSkill_4() };
		// A locked slot gets the unlock hint. An unlocked slot with a skill shows the name image
		// and the description. An empty slot (-1) shows only the text skillMiaoShu returns for -1.
		if(!petDataSkill.unlockSkill(loop)){
			Tools.drawString(g, "此技能栏未解锁不能领悟技能(再次点击解锁技能槽)", 590, 575, 550, 40, 0x0f931401, 35, false, 0);
		}else {
			String miaoShu = UIData.skillMiaoShu(id[loop]);
			if(id[loop] != -1){
				String fullText = "描述："+miaoShu;
				if(name != null){
					Tools.drawString(g, "技能名称:", 590, 575, 500, 40, 0x0f931401, 35, false, 0);
					Tools.drawImage(g, name, 750, 575, false);
					Tools.drawString(g, fullText, 590, 620, 0x0f931401, 35, false, 0);
				}
				
			}else {
				Tools.drawString(g, miaoShu, 590, 595, 0x0f931401, 35, false, 0);
			}
			
		}
		
	}
	public void keyDown(MotionEvent e) {
		// While a message is shown it takes every touch, so the layers below cannot act until it
		// is closed.
		if(msg.isShow()){
			msgKey(e);
		}else {
			mainKey(e);
		}
	}
	public void keyDown(int key) {
		// Back closes only the topmost layer: the reset result first, then the skill view, then
		// the prompt menu. Nothing happens while a message is shown.
		if (key == KeyEvent.KEYCODE_BACK && !msg.isShow()) {
			if(addSucess){
				addSucess = false;
				freeAdd();
			}else {
				if(isJiNeng){
					isJiNeng = false;
					freeJiNeng();
				}else {
					if(isTiShi){
						freeTiShi();
						isTiShi = false;
						loop = 0;
					}
				}
			}
		}
	}
	@Override
	public void keyUp(int key) {
			
	}
	/**
	 * Identity mapping: grid positions and petData positions are the same everywhere in this
	 * class.
	 */
	public int getIndexXY(int i) {
		return i;	}
	private void msgKey(MotionEvent e) {
		if (msg.isOnButton(e)) {
			// Type 1 is an information box with one button. Type 2 is a confirm box, where
			// getCmdID 0 is the accepting button and any other id just closes it.
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			}else if(msg.getMsgType() == 2){
				// Event 10 comes from figure's remove option. The box is closed before chooseKey,
				// because chooseKey opens a new result message.
				if(msg.getMsgEvent() == 10){
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						chooseKey();
					}else {
						msg.closeMsg();
					}
				}else if (msg.getMsgEvent() == 20) {
					// Event 20: raise the unlock level, then charge the jiNengCang cost.
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						initPet();
						cutProp(PropData.jiNengCang);
					} else {
						msg.closeMsg();
					}
				}
				else if (msg.getMsgEvent() == 30) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						// Event 30: the dialog is opened and the cost charged now, before the
						// player keeps or drops the roll in keyAdd. getOld must run while the pet
						// still has its current pinZhi, and getNew reads add, so add is set first.
						addSucess = true;
						initAdd();
						add = petDataSkill.addPinZhi();
						if(add == 0){
							add = 1;
						}
						getOld();
						getNew();
						cutProp(PropData.chongZhiGuo);
					} else {
						msg.closeMsg();
					}
				}
				else if (msg.getMsgEvent() == 40) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						// Event 40 is used when getJinBi is below a cost; accepting hands control
						// to the canvas with otherFrom(3, 0).
						gameBag.mainCanvas.otherFrom(3, 0);
					} else {
						msg.closeMsg();
					}
				}
			}
		}
		
	}
	private void initPet() {
		// Unlock level goes from 0 to 1 or from 1 to 2; at 2 it is left unchanged. The pet data is
		// saved either way.
		if(petDataSkill.getUnlockSkill() == 0){
			petDataSkill.setUnlockSkill(1);
		}else if (petDataSkill.getUnlockSkill() == 1){
			petDataSkill.setUnlockSkill(2);
		}
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
	}
	private void cutProp(int jinBi) {
		// Subtracts the cost from SHOP_NUM[0] without a floor. Each caller compares getJinBi with
		// the cost before showing the box that leads here.
		NeedSaveData.SHOP_NUM[0] -= jinBi;
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}
	/****放生宠物******/
	private void chooseKey() {
		// The array is reloaded and the icons rebuilt after the removal. initMove then resets
		// index and scroll to 0, since the old index may now be past the end.
		SavePetData.removeByOnePet(petData[getIndexXY(index)]);
		petData = SavePetData.getPetALL_OneIsChuZhan();
		initAllIcon();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
		initMove();
		// Type 1 with event 0, which msgKey closes on its button.
		msg.setMsg("放生成功", (byte) 1, 0);
		msg.showMsg();
	}
	private void mainKey(MotionEvent e) {
		// Same layer order as draw, from the top down: reset dialog, skill view, action menu,
		// grid.
		if(addSucess){
			keyAdd(e);
		}else {
			if(isJiNeng){
				keyJiNeng(e);
			}
			else {
				if(!isTiShi){
					mainKeyOther(e);
				}else {
					keyTISHI(e);
				}
				
			}
		}
		
	}
	/**提示说明*/
	public  String[] str = new String[]{"查    看","丢    弃","取    消",""};
	/**
	 * Hit-test rectangles written by the draw methods and read by the touch handlers. They stay 0
	 * until their layer has been drawn once.
	 */
	public int menuX,menuY,menuW,menuH,menuHi;
	public int key1X,key1Y,key1W,key1H;
	public int jinengX, jinengY, jinengW, jinengH,jinengWidh;
	public int itemX, itemY, itemW, itemH,widh,hight;
	public int addX,addY,addW,addH,addWidh;
	/**
	 * Image paths for the four action-menu rows, shared by initTiShi and freeTiShi so both use the
	 * same list.
	 */
	public String[] zitiString = { "/ziti/zt86.png", "/ziti/zt800.png","/ziti/zt63.png",
			"/ziti/zt56.png"};
	
	
	public boolean getContact( int i, float x2, float y2) {
		
		boolean contact = false;
		int x0 = 0, x1 = 0, y0 = 0, y1 = 0;

			// Touches below y 710 never match a slot. The slot for i is column i%4 and row i/4 of
			// the visible page. Example: i=5 gives x 710..830 and y 382..504.
			if (y2 > 710) {
				return false;
			}
			x0 =  itemX + i % 4 * widh;
			x1 =  itemW + x0;
			y0 =  itemY + i / 4 * hight;
			y1 =  itemH + y0;
			if (x2 > x0 && x2 < x1 && y2 > y0 && y2 < y1) {
				contact = true;
			}
		return contact;
	}
	
	private void keyTISHI(MotionEvent e){
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// loop is set before figure, which switches on it, and the menu images are freed first
			// so the next screen can load its own.
			for(int i = 0 ; i < str.length ; i++){
				if (x > menuX && x < menuX + menuW && y > menuY + menuHi*i && y < menuY + menuHi*i + menuH) {
					MainCanvas.playClickSound();
					loop = i; 
					freeTiShi();
					figure();
					isTiShi = false;
					loop = 0;
				}
			}
		}
	}
	private void keyJiNeng(MotionEvent e){
		int[] id = {petDataSkill.getSkill_1() , petDataSkill.getSkill_2() ,petDataSkill.getSkill_3() , petDataSkill.getSkill_4() };
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		key1W = zt123.getWidth();
		key1H = zt123.getHeight();
		// The bag's back control closes the skill view on any matching event. The ACTION_UP
		// handling below still runs for the same touch.
		if (gameBag.drawBack != null && gameBag.drawBack.isKeyDown(e)) {		
			MainCanvas.playClickSound();
			isJiNeng = false;
			freeJiNeng();
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			for(int i = 0 ; i < 4 ; i++){
				if (x > jinengX + jinengWidh*i && x < jinengX + jinengWidh*i + jinengW && y > jinengY && y < jinengY + jinengH) {
					// Tapping another slot removes the old name image and loads the new one; both
					// branches do the same apart from clearing name first.
					if(loop != i){
						MainCanvas.playClickSound();
						if(i < loop){
						ImageCreat.removeImage(UIData.getJiNengNAME(id[loop]));
						name  = null;
						loop = i;
						name = ImageCreat.createImage(UIData.getJiNengNAME(id[loop]));
						}else {
							ImageCreat.removeImage(UIData.getJiNengNAME(id[loop]));
							loop = i;
							name = ImageCreat.createImage(UIData.getJiNengNAME(id[loop]));
						}
						
					}else {
						//再次点击未解锁的技能槽时提示解锁
						if((petDataSkill.getUnlockSkill() == 0 && loop >= 2) || (petDataSkill.getUnlockSkill() == 1 && loop >= 3)){
							// A second tap on a locked slot (level 0 and slot 3 or 4, or level 1
							// and slot 4) offers the unlock. Event 20 is used if getJinBi covers
							// jiNengCang, otherwise event 40.
							if (NeedSaveData.getJinBi() >= PropData.jiNengCang) {
								msg.setMsg("是否消耗"+PropData.jiNengCang+"水晶解锁技能槽",(byte) 2, 20);
								msg.showMsg();
							} else {
								msg.setMsg("解锁技能槽需要" + PropData.jiNengCang + "水晶\n水晶不足,是否购买", (byte) 2, 40);
								msg.showMsg();
							}
						}
					}
				}	
			}
			if (x > key1X && x < key1X + key1W && y > key1Y && y < key1Y + key1H) {
				// Event 30 if getJinBi covers chongZhiGuo, otherwise event 40.
				if (NeedSaveData.getJinBi() >= PropData.chongZhiGuo) {
					msg.setMsg("是否消耗"+PropData.chongZhiGuo+"水晶重置萌兽资质", (byte) 2, 30);
					msg.showMsg();
				} else {
					msg.setMsg("重置资质需要" + PropData.chongZhiGuo + "水晶\n水晶不足,是否购买", (byte) 2, 40);
					msg.showMsg();
				}
			}
		}
	}
	
	private void keyAdd(MotionEvent e){
		float x = e.getX()/MainMIDlet.scaleX;
		float y = e.getY()/MainMIDlet.scaleY;
		if(e.getAction() == MotionEvent.ACTION_UP){
			for(int i = 0 ; i < 2 ; i++){
				if(x > addX + addWidh*i && x < addX + addWidh*i + addW && y > addY && y < addY + addH){
					MainCanvas.playClickSound();
					choose = i;
					// Only the left button (0) applies the roll; the right one drops it. Both
					// close the dialog.
					switch (choose) {
					case 0:
						xiZiZhi();
						break;
					default:
						break;
					}
					addSucess = false;
					freeAdd();
				}
			}
		}
	}
	
	/****洗资质******/
	public void xiZiZhi() {
		// Writes the new pinZhi and recomputes the stats with makeAll, then reapplies the
		// propsNum[5] bonus the same way initAllIcon does.
		petDataSkill.setPinZhi(add);
		petDataSkill.makeAll();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
		if (PropData.propsNum[5] > 0) {
			petDataSkill.setIsUseJiaoNang(1);
			petDataSkill.AddShuXing(petDataSkill);
		}else {
			petDataSkill.setIsUseJiaoNang(0);
		}
	}
	/****得到洗资质之前数据******/
	public void getOld() {
		// Per stat: ((base*2*level/100 + level + 10 + zooid/xiShu + pinZhi/6) * count) / 10, all
		// in integer division. Example: base 50, level 20, zooid 0, pinZhi 60, count 10 gives
		// (20+20+10+0+10)*10/10 = 60.
		HP_old = ((petDataSkill.getHabitus() * 2 * petDataSkill.getLevel() / 100 + petDataSkill.getLevel() + 10 + petDataSkill.getZooidHP() / petDataSkill.xiShu + petDataSkill.getPinZhi() / 6) * petDataSkill.getCount()) / 10;
		ATK_old = ((petDataSkill.getAssault() * 2 * petDataSkill.getLevel() / 100 + petDataSkill.getLevel() + 10 + petDataSkill.getZooidATK() / petDataSkill.xiShu + petDataSkill.getPinZhi() / 6) * petDataSkill.getCount()) / 10;
		DEF_old = ((petDataSkill.getDefense() * 2 * petDataSkill.getLevel() / 100 + petDataSkill.getLevel() + 10 + petDataSkill.getZooidDEF() / petDataSkill.xiShu + petDataSkill.getPinZhi() / 6) * petDataSkill.getCount()) / 10;
		SP_old = ((petDataSkill.getAgile() * 2 * petDataSkill.getLevel() / 100 + petDataSkill.getLevel() + 10 + petDataSkill.getZooidSPEED() / petDataSkill.xiShu + petDataSkill.getPinZhi() / 6) * petDataSkill.getCount() ) / 10;
	}
	/****洗资质之后的数据******/
	public void getNew(){
		// Same formula as getOld with add in place of pinZhi. With the example above, add 120
		// instead of 60 adds 10 inside the bracket, giving 70.
		HP_new = ((petDataSkill.getHabitus() * 2 * petDataSkill.getLevel() / 100 + petDataSkill.getLevel() + 10 + petDataSkill.getZooidHP() / petDataSkill.xiShu + add / 6) *petDataSkill.getCount()) / 10;
		ATK_new = ((petDataSkill.getAssault() * 2 * petDataSkill.getLevel() / 100 + petDataSkill.getLevel() + 10 + petDataSkill.getZooidATK() / petDataSkill.xiShu + add / 6) *petDataSkill.getCount()) / 10;
		DEF_new = ((petDataSkill.getDefense() * 2 * petDataSkill.getLevel() / 100 + petDataSkill.getLevel() + 10 + petDataSkill.getZooidDEF() / petDataSkill.xiShu + add / 6) *petDataSkill.getCount()) / 10;
		SP_new = ((petDataSkill.getAgile() * 2 * petDataSkill.getLevel() / 100 + petDataSkill.getLevel() + 10 + petDataSkill.getZooidSPEED() / petDataSkill.xiShu + add / 6) * petDataSkill.getCount() ) / 10;
	}
	
	/**
	 * 萌兽列表的拖动与点选
	 */
	private void mainKeyOther(MotionEvent e) {
		
		x = e.getX() / MainMIDlet.scaleX;
		y = e.getY() / MainMIDlet.scaleY;
		
		// Dragging is only possible with more than 12 pets and starts once the finger has moved at
		// least 10 pixels from writDown.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			writDown = y;
		}
		
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			if (petData.length > 12) {
				
				if (Math.abs(y - writDown) >= 10) {
					isStarMove = true;
					petMoveUp  = (int) (y - writDown + writMove);
					
					// Top clamp: the grid cannot be pulled below its start.
					if (petMoveUp >= 0) {
						petMoveUp  = 0;
					}
					
					// Bottom clamp: rows = ceil(length/4), and the offset stops at 465 - rows*155.
					// Example: 16 pets give 4 rows, so the lowest offset is 465 - 620 = -155.
					int fatYu = petData.length % 4;
					int fatShang = petData.length / 4;
					
					if (fatYu == 0) {
						if ( -petMoveUp  + 700-235 >= fatShang * 155) {
							petMoveUp  = -fatShang * 155 + 700-235;
						}
					} else {
						if (-petMoveUp + 700-235 >= (fatShang + 1) * 155) {
							petMoveUp  = -(fatShang + 1) * 155 + 700-235;
						}
					}
				}
			}
				
		}
		
		if (e.getAction() == MotionEvent.ACTION_UP) {
			if (isStarMove) {
				// Integer division truncates toward zero, so the offset snaps up to a whole row
				// and the first pet of that row is selected. Example: -300 becomes -155 and index
				// becomes 300/155*4 = 4.
				index = Math.abs(petMoveUp) / 155 * 4;
				n = index;
				petMoveUp = petMoveUp / 155 * 155;
				writMove = petMoveUp;
				isStarMove = false;
			} else {
				// Tapping the selected pet opens the action menu. Tapping another slot selects
				// n+i, and an empty slot past the end of petData restores the previous selection
				// from m.
				for (int i = 0; i < 12; i++) {
					if (getContact(i, x, y)) {
						if(index == n+i){
							MainCanvas.playClickSound();
							isTiShi = true;
							loop = 0;
							initTiShi();
						}else {
							m = index;
							index = n+i;
							if(index >= petData.length){
								index = m;
							}else {
								MainCanvas.playClickSound();
							}
							
						}
					}
				}
			}
		}
	}
	public void figure() {
		// Case 0 opens the skill view, and case 1 moves to the bag's JICUN tab and opens the
		// formation menu there for the same index. Case 2 asks for confirmation only if the pet is
		// not in the current team; case 3 just plays the click.
		switch (loop) {
			case 0:
				MainCanvas.playClickSound();
				initJiNeng();
				changeState(main);
				break;
			case 1:
				MainCanvas.playClickSound();
				gameBag.tap_X = GameBag.JICUN;
				gameBag.tap_Y = 1;
				gameBag.changeState(gameBag.tap_X);
				// 两个页签的萌兽顺序相同, 编队放入这里选中的萌兽
				gameBag.bianDui.index = index;
				// 打开编队提示: 三个出战位与清空编队
				gameBag.bianDui.isTiShi = true;
				gameBag.bianDui.initTiShi();
				break;
			case 2:
				if (!isCanNotThrow()) {
					msg.setMsg("是否放生该萌兽?", (byte) 2, 10);
					msg.showMsg();
				} else {
					msg.setMsg("出战萌兽不可以放生", (byte) 1, 0);
					msg.showMsg();
				}
				break;
			case 3:
				MainCanvas.playClickSound();
				break;
		}
	}
	public boolean isCanNotThrow() {
		int num = 0;
		// Returns true if the selected pet's getPetAllId matches any entry of getNowChosePet,
		// meaning it is in the current team.
		for (int k = 0; k < NeedSaveData.getNowChosePet().length; k++) {
			if (petData[getIndexXY(index)].getPetAllId() == NeedSaveData.getNowChosePet()[k]) {
				num = 1;
			}
		}
		if (num == 0) {
			return false;
		} else {
			return true;
		}
	}
}
