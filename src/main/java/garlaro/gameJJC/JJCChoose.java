/*
 * Runs the arena opponent-choosing screen: it keeps 36 generated opponents in three groups of
 * twelve (0-11 hard, 12-23 normal, 24-35 easy) and shows every third one as a 4x3 grid of
 * portraits, one row per group. The constructor calls init, which reuses the saved list or rolls a
 * new one and loads the portraits, then initData, which loads the fixed UI images, and then grants
 * a one-time prop reward for each fully beaten group. run re-rolls the opponents whenever the
 * 30-minute timer expires. Touches go to the dialog while one is shown; otherwise they select a
 * tile, start a fight, or offer to buy fatigue.
 */
package garlaro.gameJJC;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class JJCChoose implements Father{

    /**竞技场敌人*/
    public JJCEnemy jjcEnemy;
    /**
     * jingjichang and ziti_ji each hold three images, one per group row, drawn in the left column
     * by drawFenZhi.
     */
    private Image[] jingjichang,ziti_ji;
    /**界面上的随机敌方宠物*/
    public PetData[] petDataAll;
    /**
     * Twelve portraits, where slot i shows opponent i*3, so the rows hold opponents 0,3,6,9
     * (hard), 12 to 21 (normal) and 24 to 33 (easy).
     */
    private Image[] character;
    private Image jmian04,btmdt,rwwct,jmian03,jmian35;
    public DrawBack drawBack;
    /**
     * Selected tile from 0 to 11; its column is index%4, its row index/4, and the opponent it
     * stands for is petDataAll[index*3].
     */
    public int index;
    public Message msg;
    /**界面上的选框*/
    public BtnFocus btnFocus;
    public MainCanvas mainCanvas;
    /**
     * Set to 10, 5 or 3 only when a group reward is granted, so that getMing can name that
     * difficulty in the reward message.
     */
    public int pinJieNum;
    //敌人重新刷新需要的时间
    public final long reTime=30*60*1000;
    //对手头像的触摸区域
    public int itemX=455;
    public int itemY=239;
    /**
     * itemW and itemH are each hit box's size, while itemWidh and itemHight are the column and row
     * steps; since 120 < 175 and 122 < 130, no two boxes overlap.
     */
    public int itemW=120;
    public int itemWidh=175;
    public int itemH=122;
    public int itemHight=130;

    public JJCChoose(MainCanvas mainCanvas){
        this.mainCanvas=mainCanvas;
        init();
        initData();
        // A group check returns false only when every opponent in the group has a nonzero lose
        // state and the group's first opponent is not yet 2. Setting that first opponent to 2
        // makes later checks return true, so each reward is granted once per roll of opponents.
        // Props and shop data are saved before the message opens.
        if(!isNotiShi()){//困难
            pinJieNum=10;
            petDataAll[0].setJjcLose(2);
            PropData.propsNum[5]++;
            PropData.propsNum[4]++;
            PropData.propsNum[2]++;
            PropData.propsNum[3]+=2;
            MainCanvas.saveData.savePetData(0, 0, 0);
            MainCanvas.saveData.saveShopData(0, 0, 0);
            MainCanvas.saveData.start();
            msg.setMsg("由于您成功挑战了所有"+getMing()+"宝宝,获得圣兽丹1个,数码球1个,粘着剂2个,强化石1个",(byte)1,0);
            msg.showMsg();
        }
        if(!tiShiZhong()){//普通
            pinJieNum=5;
            petDataAll[12].setJjcLose(2);
            PropData.propsNum[5]++;
            PropData.propsNum[4]++;
            MainCanvas.saveData.savePetData(0, 0, 0);
            MainCanvas.saveData.saveShopData(0, 0, 0);
            MainCanvas.saveData.start();
            msg.setMsg("由于您成功挑战了所有"+getMing()+"宝宝,获得圣兽丹1个,强化石1个",(byte)1,0);
            msg.showMsg();
        }
        if(!tiShiDi()){//容易
            pinJieNum=3;
            petDataAll[24].setJjcLose(2);
            PropData.propsNum[2]++;
            MainCanvas.saveData.savePetData(0, 0, 0);
            MainCanvas.saveData.saveShopData(0, 0, 0);
            MainCanvas.saveData.start();
            msg.setMsg("由于您成功挑战了所有"+getMing()+"宝宝,获得数码球1个",(byte)1,0);
            msg.showMsg();
        }
    }

    /**困难组(0-11)还有未挑战的对手或奖励已领取时返回true*/
    public boolean isNotiShi() {
        if(petDataAll==null){
            return true;
        }
        // The marker test on opponent 0 does not depend on i, so once it is 2 the first pass
        // returns true.
        for(int i=0;i<12;i++){
            if(petDataAll[i].getJjcLose()==0||petDataAll[0].getJjcLose()==2){
                return true;
            }
        }
        return false;
    }

    /**普通组(12-23)还有未挑战的对手或奖励已领取时返回true*/
    public boolean tiShiZhong() {
        if(petDataAll==null){
            return true;
        }
        for(int i=12;i<24;i++){
            if(petDataAll[i].getJjcLose()==0||petDataAll[12].getJjcLose()==2){
                return true;
            }
        }
        return false;
    }

    /**容易组(24-35)还有未挑战的对手或奖励已领取时返回true*/
    public boolean tiShiDi() {
        if(petDataAll==null){
            return true;
        }
        for(int i=24;i<36;i++){
            if(petDataAll[i].getJjcLose()==0||petDataAll[24].getJjcLose()==2){
                return true;
            }
        }
        return false;
    }

    /**加载图片*/
    public void init(){
        jjcEnemy=new JJCEnemy();
        drawBack=new DrawBack("/ziti/zt14.png",1);
        msg=new Message();
        btnFocus=new BtnFocus();
        //游戏初始化的时候判断数据是否初始化过
        if(JJCSavePetData.jjc){//说明存档后进来的
            if(timeOver()){
                refreshEnemy();
            }else{
                petDataAll=JJCSavePetData.getAll();
            }
        }else{//第一次进入本界面
            JJCSavePetData.jjc=true;
            MainCanvas.JJCTIME=System.currentTimeMillis();
            refreshEnemy();
        }
        initImage();
    }

    @Override
    public void initData() {
        jingjichang=new Image[3];
        ziti_ji=new Image[3];
        for(int i=0;i<jingjichang.length;i++){
            jingjichang[i]=ImageCreat.createImage("/ui/jmian"+(i+15)+".png");
            ziti_ji[i]=ImageCreat.createImage("/ziti/zt"+(i+51)+".png");
        }
        jmian04=ImageCreat.createImage("/ui/jmian04.png");
        jmian03=ImageCreat.createImage("/ui/jmian03.png");
        jmian35=ImageCreat.createImage("/ui/jmian35.png");
        btmdt=ImageCreat.createImage("/ui/btmdt.png");
        rwwct=ImageCreat.createImage("/ui/zhdslt.png");
    }

    /**对手头像图片路径*/
    public String getCharacterName(PetData petData){
        return PetDataBase.getPetTouXiang(petData.getPetId());
    }

    public void free(){
        // Only the focus frame is released here; the images stay loaded.
        if(btnFocus!=null){
            btnFocus.free();
            btnFocus=null;
        }
    }

    public void run(){
        // freeImage has to run before refreshEnemy, because it finds each cached portrait by the
        // path of the current opponent at i*3, and refreshEnemy replaces those opponents.
        if(timeOver()){
            freeImage();
            refreshEnemy();
        }
    }

    /**难度名称*/
    public String getMing(){
        // pinJieNum is 0 until a reward fires, so any value other than 3, 5 or 10 yields the empty
        // string.
        String str="";
        switch (pinJieNum) {
        case 3:str="容易";break;
        case 5:str="普通";break;
        case 10:str="困难";break;
        }
        return str;
    }

    /**释放12张图片*/
    private void freeImage(){
        for(int i=0;i<12;i++){
            ImageCreat.removeImage(getCharacterName(petDataAll[i*3]));
            character[i]=null;
        }
    }

    /**判断刷新已经到时间*/
    public boolean timeOver() {
        long now=System.currentTimeMillis();
        long s=now-MainCanvas.JJCTIME;
        // When the timer is unset (0), it simply starts now. Otherwise it keeps the phase: after
        // 75 minutes, n is 15 minutes, so JJCTIME moves to 15 minutes ago and the next refresh
        // comes 15 minutes later, not a full 30.
        if(s>=reTime){
            if(MainCanvas.JJCTIME==0){//初始化数据
                MainCanvas.JJCTIME=now;
            }else{//保证存档后在进来时间的正确性
                long n=s%reTime;
                MainCanvas.JJCTIME=now-n;
            }
            return true;
        }
        return false;
    }

    /**累计时间 毫秒*/
    public long getPassTime() {
        return System.currentTimeMillis()-MainCanvas.JJCTIME;
    }

    /**距离下次刷新剩余的秒*/
    public String getRefMiao() {
        // getRefMiao and getRefFen split the same remaining time. For 754,000 ms left, fen is 12,
        // and the remainder is 754,000 - 720,000 = 34,000 ms, giving "34", so the timer reads
        // "12:34". A negative remainder shows as 00.
        long s=reTime-getPassTime();
        if(s<=0){
            s=0;
        }
        long fen=(s / 1000)/60;
        s=s-(fen*1000*60);
        long miao=(s / 1000);
        String m="";
        if(miao<10){
            m="0"+miao;
        }else{
            m=miao+"";
        }
        return m;
    }

    /**距离下次刷新剩余的分*/
    public String getRefFen() {
        long s=reTime-getPassTime();
        if(s<=0){
            s=0;
        }
        long fen=(s / 1000)/60;
        String f="";
        if(fen<10){
            f="0"+fen;
        }else{
            f=fen+"";
        }
        return f;
    }

    /**临时竞技场敌人的刷新*/
    public void refreshEnemy() {
        // Every opponent starts unbeaten (0). The stored vector is emptied and refilled in array
        // order so that the saved list matches indices 0-35, then it is saved and the portraits
        // are reloaded.
        petDataAll=new PetData[36];
        for(int i=0;i<petDataAll.length;i++){
            petDataAll[i]=randomPetData(i);
            petDataAll[i].setJjcLose(0);//对手全没被挑战
        }
        JJCSavePetData.vector.removeAllElements();
        for(int i=0;i<petDataAll.length;i++){
            JJCSavePetData.addPetData(petDataAll[i]);
        }
        MainCanvas.saveData.savePetData(0, 0, 0);
        MainCanvas.saveData.start();
        initImage();
    }

    /**刚进入界面加载头像图片*/
    private void initImage() {
        character=new Image[12];
        for(int i=0;i<12;i++){
            character[i]=ImageCreat.createImage(getCharacterName(petDataAll[i*3]));
        }
    }

    /**
     * 生成临时的敌人
     * @param ID 对手的id
     * pet[0-11]表示困难
     * pet[12-23]表示普通
     * pet[24-35]表示容易
     * */
    public PetData randomPetData(int ID) {
        PetData petData=null;
            // The last argument to jjcEnemy.petData is 2 for the hard group, 1 for normal and 0
            // for easy. All three use the same level from getLevel.
            if(ID<=11){
                petData=jjcEnemy.petData(getLevel(), 2);
            }else if(ID<=23){
                petData=jjcEnemy.petData(getLevel(), 1);
            }else{
                petData=jjcEnemy.petData(getLevel(), 0);
            }
        return petData;
    }

    /**获得SHOP_NUM[4-6]中宠物的最高等级*/
    public int getLevel() {
        int level=0;
        for(int i=0;i<3;i++){
            // A slot holding -1 is empty and is skipped, so the result is 0 when all three slots
            // are empty.
            if(NeedSaveData.SHOP_NUM[i+4]!=-1){
                PetData pet=SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i+4]);
                if(level<pet.getLevel()){
                    level=pet.getLevel();
                }
            }
        }
        return level;
    }

    @Override
    public void draw(Graphics g) {
        // Layers are drawn back to front: background, panels, group rows, portraits, focus frame
        // and timer. The dialog comes last so it covers everything.
        drawBack.draw(g);
        Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);
        Tools.drawSquares(g, jmian03, 255, 435, 120, 220);
        //第一部分
        drawFenZhi(g);
        //第二部分
        drawPet(g);
        //选框
        btnFocus.draw(g, 126, 126, index%4*175+451,index/4*130+237+30);
        //刷新时间
        drawTime(g);
        if(msg.isShow()){
            msg.draw(g);
        }
    }

    //刷新时间
    private void drawTime(Graphics g) {
        Tools.drawRoundRect(g, MainMIDlet.WIDTH/2-10, 177, 300, 50, 10, 10, 0xcc3333);
        Tools.drawString(g, "刷新时间："+getRefFen()+":"+getRefMiao(), 650, 178, 0xffffff, 35, false, 0, 0);
    }

    //绘制宠物
    private void drawPet(Graphics g) {
        for(int i=0;i<character.length;i++){
            if(character[i]!=null){
                // Tile c,r has its top-left corner at (455+175c, 269+130r) and is 120 wide, so the
                // portrait is centred at x 515+175c.
                Tools.drawSquares(g, jmian35, 120, 122, (i%4)*175+455, (i/4)*130+239+30);
                Tools.drawImage(g, character[i], (i%4)*175+515-character[i].getWidth()/2, (i/4)*130+300-character[i].getHeight()/2+30, false);
                // Any nonzero lose state, including the reward marker 2, covers the portrait with
                // the two marker images.
                if(petDataAll[i*3].getJjcLose()!=0){
                    Tools.drawImage(g, btmdt, (i%4)*175+515-btmdt.getWidth()/2, (i/4)*130+300-btmdt.getHeight()/2+30, false);
                    Tools.drawImage(g, rwwct, (i%4)*175+515-rwwct.getWidth()/2, (i/4)*130+300-rwwct.getHeight()/2+30, false);
                }
            }
        }
    }

    //绘制分组
    private void drawFenZhi(Graphics g) {
        for(int i=0;i<jingjichang.length;i++){
            Tools.drawRoundRect(g, 152+260, i*130+240+30, 735, 120, 10, 10, 0xcc3333);
            Tools.drawRoundRect(g, 161, i*127+240+30, 173, 120, 15, 15, 0x3324c5);
            Tools.drawImage(g,jingjichang[i] , 248-jingjichang[i].getWidth()/2, 295-jingjichang[i].getHeight()/2+i*129+30, false);
            Tools.drawImage(g, ziti_ji[i], 248-ziti_ji[i].getWidth()/2, i*129+352-ziti_ji[i].getHeight()+30, false);
        }
    }

    public void keyDown(int value){
        // The back key is ignored while a message is open.
        if(value==KeyEvent.KEYCODE_BACK){
            if(!msg.isShow()){
                mainCanvas.process_set(9);
            }
        }
    }

    public void keyDown(MotionEvent event){
        // While a dialog is open, grid taps and the back button are not processed.
        if(msg.isShow()){
            msgKey(event);
        }else{
            mainKey(event);
        }
    }

    /**触摸选择并挑战对手*/
    private void mainKey(MotionEvent event) {
        // Screen coordinates are divided by the scale factors to get layout coordinates, the same
        // space that the hit boxes use.
        float x=event.getX()/MainMIDlet.scaleX;
        float y=event.getY()/MainMIDlet.scaleY;
        if(event.getAction()==MotionEvent.ACTION_UP){
            for(int i=0;i<12;i++){
                int ix=itemX+(i%4)*itemWidh;
                int iy=itemY+(i/4)*itemHight;
                if(x>ix&&x<ix+itemW&&y>iy&&y<iy+itemH){
                    // A tap on an unselected tile only selects it. A second tap on the selected
                    // tile challenges its shown opponent. Because index starts at 0, the first tap
                    // on tile 0 goes straight to the challenge path.
                    if(index!=i){
                        index=i;
                        MainCanvas.playClickSound();
                    }else if(petDataAll[index*3].getJjcLose()==0){
                        mainCanvas.petAllId=index*3;
                        // petAllId is set before the fatigue check, so it already names the
                        // opponent when the fight process (19) begins.
                        if(NeedSaveData.getMove()>0){//体力大于0,则进入战斗,体力减1
                            MainCanvas.playClickSound();
                            cutProp();
                            mainCanvas.process_set(19);
                        }else{
                            // The dialog's event number records which offer was made: 10 when the
                            // balance covers PropData.move, 30 when it does not. msgKey acts on
                            // that number.
                            if(NeedSaveData.getJinBi()>=PropData.move){
                                msg.setMsg("疲劳值不足,是否购买\n是否消耗" + PropData.move +"水晶恢复疲劳值", (byte) 2, 10);
                                msg.showMsg();
                            }else{
                                msg.setMsg("恢复疲劳值需要"+PropData.move+"水晶\n水晶不足,是否购买", (byte) 2, 30);
                                msg.showMsg();
                            }
                        }
                    }else{
                        msg.setMsg("该宝宝已挑战胜利", (byte) 1, 0);
                        msg.showMsg();
                    }
                }
            }
        }
        // The back button is tested on every event action, not only ACTION_UP, and it leads to
        // process 9.
        if(drawBack!=null&&drawBack.isKeyDown(event)){
            mainCanvas.process_set(9);
        }
    }

    private void cutProp() {
            // Uses one fatigue point and saves it before the fight starts.
            NeedSaveData.MOVE_CARD[0]--;
            MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
            MainCanvas.saveData.start();
    }

    private void msgKey(MotionEvent event) {
        if(msg.isOnButton(event)){
            // Info dialogs (type 1) close only when their event is 0, which every info dialog here
            // uses.
            if(msg.getMsgType()==1){
                if(msg.getMsgEvent()==0){
                    msg.closeMsg();
                }
            }else if(msg.getMsgType()==2){
                // Command 1 closes the two-button dialog without buying anything.
                if(msg.getCmdID()==1){
                    msg.closeMsg();
                }else if(msg.getMsgEvent()==10){
                    msg.closeMsg();
                    // Buying fatigue takes PropData.move crystals, sets the count to 30 and saves both.
                    NeedSaveData.SHOP_NUM[0]-=PropData.move;
                    NeedSaveData.MOVE_CARD[0]=30;
                    // 疲劳值为0时购买: 每日任务
                    if (NeedSaveData.MOVE_CARD[8] == 0) {
                        NeedSaveData.MOVE_CARD[8] = 1;
                    }
                    MainCanvas.saveData.saveShopData(0, 0, 0);
                    MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
                    MainCanvas.saveData. start();
                }else if(msg.getMsgEvent()==30){
                    msg.closeMsg();
                    // When the balance is too low, the dialog closes and control passes to
                    // otherFrom(3, 0).
                    mainCanvas.otherFrom(3, 0);
                }
            }
        }
    }

    public void keyUp(int value) {
    }


}
