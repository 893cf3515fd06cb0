/*
 * Lets the player pick one pet for rongHeWu. The constructor builds a list from SavePetData and
 * loads each pet's icon, and draw renders a four-column grid of 155-unit rows with a detail panel
 * for the focused pet. Touches go to mainKey unless a Message is open. A first tap focuses a cell,
 * and a second tap on that cell writes the pet into rongHeWu.petData[indexID] and returns to
 * Bag_RongHe.FUSE; the back button or key does the same return. With more than twelve pets,
 * dragging scrolls the grid and snaps to whole rows on release.
 */
package garlaro.fuse;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class CangKu implements Father {
    private Image jmian00;
    private Image djsm123;
    public BtnFocus btnFocus;
    public int xiuGai = 30;
    public int itemW;
    public int itemH;
    public int itemX;
    public int itemY;
    public int hight;
    public int widh;
    public final int per = 6;
    public Bag_RongHe rongHeWu;
    /**
     * Focused grid position. getIndexXY returns its argument, so this is also the petData index.
     */
    public int index;
    /**
     * Previous focus, restored when a tap lands on a padding cell past the list.
     */
    public int m;
    /**
     * First index of the top visible row after scrolling; visible cell i maps to n + i.
     */
    public int n;
    public int indexID;
    /**
     * Selects how init builds the list. petID needs one entry when this is 1 and two entries for
     * larger values.
     */
    public int countInt;
    /**
     * Scroll offset added to each row's y. It is kept at or below 0 and, after a drag, is a
     * multiple of 155.
     */
    public int petMoveUp;
    public int[] petID;
    public Message msg;
    public PetData[] petData;
    /**
     * True during a drag. It hides the focus frame and turns the next ACTION_UP into a snap
     * instead of a tap.
     */
    public boolean isStarMove;
    /**
     * writDown is the y of the last ACTION_DOWN; writMove is the offset left by the last drag, so
     * a new drag continues from there.
     */
    public float writDown = 0.0F;
    public float writMove = 0.0F;
    float x;
    float y;
    private Image[] touXiang;

    /**
     * Order matters because init fills petData, which initData's icon loading sizes touXiang from.
     */
    public CangKu(Bag_RongHe rongHeWu, int indexID, int countInt, int[] petID) {
        this.rongHeWu = rongHeWu;
        this.indexID = indexID;
        this.countInt = countInt;
        this.petID = petID;
        init();
        initData();
    }

    /**
     * 0 calls getPetALL_OneIsChuZhan. 1 passes petID[0], and any other value passes petID[0] and
     * petID[1], each together with countInt.
     */
    public void init() {
        if (countInt == 0) {
            petData = SavePetData.getPetALL_OneIsChuZhan();
        } else if (countInt == 1) {
            petData = SavePetData.getPetALL_OneIsRemove(petID[0], countInt);
        } else {
            petData = SavePetData.getPetALL_TwoIsRemove(petID[0], petID[1], countInt);
        }

        btnFocus = new BtnFocus();
        msg = new Message();
    }

    /**
     * Null entries get no icon. makeAll runs first; then, if PropData.propsNum[5] is positive,
     * each pet is flagged 1 and given AddShuXing, otherwise flagged 0.
     */
    public void initAllIcon() {
        touXiang = new Image[petData.length];

        for (int i = 0; i < petData.length; ++i) {
            if (petData[i] != null) {
                petData[i].makeAll();
                if (PropData.propsNum[5] > 0) {
                    petData[i].setIsUseJiaoNang(1);
                    petData[i].AddShuXing(petData[i]);
                } else {
                    petData[i].setIsUseJiaoNang(0);
                }

                touXiang[i] = ImageCreat.createImage(getTouXiang(petData[i]));
            }
        }

    }

    public String getTouXiang(PetData petData) {
        return PetDataBase.getPetTouXiang(petData.getPetId());
    }

    public void initData() {
        initMove();
        initAllIcon();
        jmian00 = ImageCreat.createImage("/ui/jmian00.png");
        djsm123 = ImageCreat.createImage("/ziti/djsm123.png");
    }

    private void initMove() {
        index = 0;
        petMoveUp = 0;
        writDown = 0.0F;
        writMove = 0.0F;
        isStarMove = false;
        n = 0;
        m = 0;
    }

    public void free() {
    }

    public void run() {
    }

    /**
     * Pads the list to whole rows of four, with at least twelve slots. 13 pets give 3 + 13 = 16
     * slots, and 8 pets give 12. A row at row·155 + 227 + petMoveUp is drawn only strictly between
     * 72 and 692.
     */
    public void drawAllPet(Graphics g) {
        g.clipRect(540, 220, 615, 445);

        int size;
        if (petData.length % 4 != 0) {
            size = 4 - petData.length % 4;
        } else {
            size = 0;
        }

        if (petData.length < 12) {
            size = 12;
        } else {
            size += petData.length;
        }

        for (int i = 0; i < size; ++i) {
            if (i / 4 * 155 + 205 + 22 + petMoveUp > 72 && i / 4 * 155 + 205 + 22 + petMoveUp < 692) {
                Tools.drawSquares(g, jmian00, 120, 122, i % 4 * 160 + 550, i / 4 * 155 + 205 + 22 + petMoveUp);
            }
        }

        for (int i = 0; i < petData.length; ++i) {
            if (i / 4 * 155 + 205 + 22 + petMoveUp > 72 && i / 4 * 155 + 205 + 22 + petMoveUp < 692
                    && touXiang[getIndexXY(i)] != null) {
                // Centres each icon in its 120×122 cell: 550 + 60 = 610 and 227 + 61 = 288.
                Tools.drawImage(g, touXiang[getIndexXY(i)], i % 4 * 160 + 610 - touXiang[getIndexXY(i)].getWidth() / 2,
                        i / 4 * 155 + 288 - (touXiang[getIndexXY(i)].getHeight() / 2) + petMoveUp, false);
            }
        }

        g.restore();
        // getContact reads these unscrolled grid values, so it depends on draw having run at least
        // once.
        itemX = 550;
        itemY = 227;
        itemW = 120;
        widh = 160;
        itemH = 122;
        hight = 155;
        if (!isStarMove) {
            btnFocus.draw(g, 127, 128, index % 4 * 160 + 546, 212 + 12 + index / 4 * 155 + petMoveUp);
        }

    }

    private void drawShuoMing(Graphics g) {
        Tools.drawRoundRect(g, 136, 265, 362, 393, 15, 15, 3351749);
        Tools.drawImage(g, djsm123, 320 - djsm123.getWidth() / 2, 225 - djsm123.getHeight() / 2, false);
        UIData.drawPetPinZhi(g, 160, 280, petData[getIndexXY(index)]);
        UIData.drawPetName1(g, 280, 280, petData[getIndexXY(index)]);
        Tools.drawString(g, "属性: " + UIData.getPetColor(petData[getIndexXY(index)])[1], 160, 320, 16777215, 35, false, 0, 0);
        Tools.drawString(g, "等级: " + petData[getIndexXY(index)].getLevel(), 160, 360, 16777215, 35, false, 0, 0);
        // From level 90 up, a fixed text replaces the ratio, so getShengJiJingYan is not called.
        if (petData[getIndexXY(index)].getLevel() >= 90) {
            Tools.drawString(g, "经验: 最大值", 160, 400, 16777215, 35, false, 0, 0);
        } else {
            Tools.drawString(g, "经验: " + petData[getIndexXY(index)].getExperience() + "/" + getShengJiJingYan(), 160, 400, 16777215, 35, false, 0, 0);
        }

        Tools.drawString(g, "资质: " + petData[getIndexXY(index)].getPinZhi() + "/" + getPinZhiMax(), 160, 440, 16777215, 35, false, 0, 0);
        Tools.drawString(g, "生命: " + petData[getIndexXY(index)].getMaxEndHP(), 160, 480, 16777215, 35, false, 0, 0);
        Tools.drawString(g, "防御: " + petData[getIndexXY(index)].getMaxEndDEF(), 160, 520, 16777215, 35, false, 0, 0);
        Tools.drawString(g, "攻击: " + petData[getIndexXY(index)].getMaxEndATK(), 160, 560, 16777215, 35, false, 0, 0);
        Tools.drawString(g, "速度: " + petData[getIndexXY(index)].getMaxEndSPEED(), 160, 600, 16777215, 35, false, 0, 0);
    }

    /**
     * Levels start at 1, so level 10 reads levelExp()[9].
     */
    public int getShengJiJingYan() {
        return PetExp.levelExp()[petData[getIndexXY(index)].getLevel() - 1];
    }

    /**
     * Quality 1, 2 or 3 gives 60, 120 or 255; any other quality gives 0.
     */
    private int getPinZhiMax() {
        int pinZhi = 0;
        switch (petData[getIndexXY(index)].getQuality()) {
            case 1:
                pinZhi = 60;
                break;
            case 2:
                pinZhi = 120;
                break;
            case 3:
                pinZhi = 255;
        }

        return pinZhi;
    }

    public void draw(Graphics g) {
        // With no saved pets nothing but an open message is drawn.
        if (SavePetData.getNum() > 0) {

            Tools.fillRect(g, 135, 85, 200, 70, 16368964);
            Tools.fillRect(g, 345, 85, 200, 70, 16368964);
            Tools.fillRect(g, 555, 85, 200, 70, 16368964);
            Tools.drawString(g, "选中萌兽后，再次点击确认选择",
                    MainMIDlet.WIDTH / 2, 90, Tools.getColor(16711680, 6711039), 45, false, 0, 1);
            drawAllPet(g);
            // The panel needs a non-empty list and a non-null focused entry; otherwise the
            // shortage text is drawn.
            if (petData.length > 0 && petData[getIndexXY(index)] != null) {
                drawShuoMing(g);
            } else {
                Tools.drawString(g, "萌兽不足", 115, 440, 16777215, 35, false, 0, 1);
            }
        }


        if (msg.isShow()) {
            msg.draw(g);
        }

    }


    public void keyDown(MotionEvent event) {
        if (msg.isShow()) {
            msgKey(event);
        } else {
            mainKey(event);
        }

    }

    @Override
    public void keyDown(int keyCode) {
        // The back key is ignored while a message is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && !msg.isShow()) {
            rongHeWu.changeState(Bag_RongHe.FUSE);
        }
    }

    @Override
    public void keyUp(int keyCode) {

    }

    /**
     * Only button hits close the message. Type 1 closes on event 0, and type 2 closes on event 10
     * whatever the command id; other combinations stay open.
     */
    private void msgKey(MotionEvent event) {
        if (msg.isOnButton(event)) {
            if (msg.getMsgType() == 1) {
                if (msg.getMsgEvent() == 0) {

                    msg.closeMsg();
                }
            } else if (msg.getMsgType() == 2 && msg.getMsgEvent() == 10) {
                if (msg.getCmdID() == 0) {


                    msg.closeMsg();
                } else {

                    msg.closeMsg();
                }
            }
        }

    }

    public void mainKey(MotionEvent event) {
        x = event.getX() / MainMIDlet.scaleX;
        y = event.getY() / MainMIDlet.scaleY;
        if (rongHeWu.gameBag.drawBack != null && rongHeWu.gameBag.drawBack.isKeyDown(event)) {
            MainCanvas.playClickSound();
            rongHeWu.changeState(Bag_RongHe.FUSE);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            writDown = y;
        }

        // Scrolling needs more than twelve pets. It starts only after 10 units of vertical travel,
        // so small movement still ends as a tap.
        if (event.getAction() == MotionEvent.ACTION_MOVE && petData.length > 12) {
            if (Math.abs(y - writDown) >= 10.0F) {

                isStarMove = true;
                petMoveUp = (int) (y - writDown + writMove);
                if (petMoveUp >= 0) {
                    petMoveUp = 0;
                }

                // Keep the scroll offset from running past the last row
                int fatYu = petData.length % 4;
                int fatShang = petData.length / 4;
                // The window shows 465 units, three rows of 155. With 14 pets, fatShang is 3 and
                // fatYu is 2, so there are four rows and the floor is −4·155 + 465 = −155.
                if (fatYu == 0 && -petMoveUp + 465 >= fatShang * 155) {
                    petMoveUp = -fatShang * 155 + 465;
                }

                if (fatYu != 0 && -petMoveUp + 465 >= (fatShang + 1) * 155) {
                    petMoveUp = -(fatShang + 1) * 155 + 465;
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isStarMove) {
                // Division truncates toward zero, so −200 snaps to −155 and focus moves to index
                // 4, the first cell of the new top row.
                index = Math.abs(petMoveUp) / 155 * 4;
                n = index;
                petMoveUp = petMoveUp / 155 * 155;
                writMove = petMoveUp;
                isStarMove = false;
            } else {
                // Tests the twelve visible cells at unscrolled positions, with n converting cell i
                // to index n + i.
                for (int i = 0; i < 12; ++i) {
                    if (getContact(i, x, y)) {
                        if (index == n + i) {
                            MainCanvas.playClickSound();
                            if (petData.length != 0) {
                                rongHeWu.petData[indexID] = petData[getIndexXY(index)];
                                rongHeWu.changeState(Bag_RongHe.FUSE);
                            } else {
                                rongHeWu.changeState(Bag_RongHe.FUSE);
                            }
                        } else {
                            m = index;
                            if ((index = n + i) >= petData.length) {
                                index = m;
                            } else {
                                MainCanvas.playClickSound();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Edges are excluded, and y beyond 710 never hits.
     */
    public boolean getContact(int i, float x, float y) {
        if (y <= 710.0F) {
            int x1 = itemX + i % 4 * widh;
            int y1 = itemY + i / 4 * hight;
            if (x > x1 && x < x1 + itemW && y > y1 && y < y1 + itemH) {
                return true;
            }
        }

        return false;
    }

    public int getIndexXY(int num) {
        return num;
    }

}
