/*
 * Maps a pet's quality and series numbers to display values (label, text colour, one-character
 * label, icon paths), maps skill ids to icon names and descriptions, and draws name and quality
 * badges. Each skill lookup splits the id into blocks of 100, and each block indexes its own
 * SkillData array. Every badge helper gets its text colour from ziZhi, which takes it from color.
 * gameStart_init resets the shared NeedSaveData, PropData and pet containers for a new slot and
 * saves them.
 */
package garlaro.data;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;

import garlaro.main.MainCanvas;
import garlaro.utils.Tools;

public class UIData {
    /**
     * Indexed by ziZhi(petData)[0], so entry 0 is also shown for any quality outside 1 to 3.
     */
    public static String[] pinZhiStr = {"普通", "珍品", "史诗"};

    /**
     * Left-anchored badge. The box starts at x and is as wide as the name plus 10, so text drawn
     * at x + 5 has 5 units of margin on each side. The text sits 5 above the box's top.
     */
    public static void drawPetName1(Graphics g, int x, int y, PetData petData) {
        Tools.drawRoundRect(g, x, y, g.getFont().stringWidth(PetDataBase.getPetName(petData.getPetId()))
                + 10, 40, 10, 10, 2236962);
        Tools.drawString(g, PetDataBase.getPetName(petData.getPetId()), x + 5, y - 5,
                ziZhi(petData)[1], 35, false, 0, 0);
    }

    /**
     * Centred on x. For a name 100 wide and x = 300, the box spans 245 to 355, and the text is
     * drawn at x with 1 as the last drawString argument.
     */
    public static void drawPetName2(Graphics g, int x, int y, PetData petData) {

        int size = g.getFont().stringWidth(PetDataBase.getPetName(petData.getPetId()));
        Tools.drawRoundRect(g, x - size / 2 - 5, y, size + 10, 40, 10, 10, 2236962);
        Tools.drawString(g, PetDataBase.getPetName(petData.getPetId()), x, y - 5,
                ziZhi(petData)[1], 35, false, 0, 1);
    }

    /**
     * The box ends near x instead of starting there. With a name 100 wide and x = 300, the box
     * runs from 200 to 310 and the text starts at 205.
     */
    public static void drawPetName3(Graphics g, int x, int y, PetData petData) {
        int size = g.getFont().stringWidth(PetDataBase.getPetName(petData.getPetId()));
        Tools.drawRoundRect(g, x - size, y, size + 10, 40, 10, 10, 2236962);
        Tools.drawString(g, PetDataBase.getPetName(petData.getPetId()),
                x + 5 - size, y - 5, ziZhi(petData)[1], 35, false, 0, 0);
    }

    public static void drawPetPinZhi(Graphics g, int x, int y, PetData petData) {
        Tools.drawRoundRect(g, x, y, 80, 40, 10, 10, 2236962);
        Tools.drawString(g, pinZhiStr[ziZhi(petData)[0]], x + 5, y - 5,
                ziZhi(petData)[1], 35, false, 0, 0);
    }

    /**
     * Returns {label index, colour}. Quality 1, 2 or 3 gives index 0, 1 or 2. Any other quality
     * leaves index 0 from the new array and colour 0 from color.
     */
    public static int[] ziZhi(PetData petData) {
        int[] temp = new int[2];
        switch (petData.getQuality()) {
            case 1:
                temp[0] = 0;
                break;
            case 2:
                temp[0] = 1;
                break;
            case 3:
                temp[0] = 2;
                break;
        }

        temp[1] = color(petData.getQuality());
        return temp;
    }

    /**
     * Subtracts 1 so that quality 1 hits case 0; num 3 reaches case 2. Values outside 1 to 3
     * return 0.
     */
    public static int color(int num) {
        int color = 0;
        switch (num - 1) {
            case 0:
                color = 6750003;
                break;
            case 1:
                color = 3070708;
                break;
            case 2:
                color = 16711935;
                break;
        }

        return color;
    }

    /**
     * Returns {colour as a decimal string, one-character label} for series 0 to 5. Any other
     * series leaves both entries empty. CangKu shows entry 1.
     */
    public static String[] getPetColor(PetData petData) {
        String[] string = new String[]{"", ""};
        switch (petData.getSeriesNum()) {
            case 0:
                string[0] = "16626690";
                string[1] = "土";
                break;
            case 1:
                string[0] = "16731183";
                string[1] = "火";
                break;
            case 2:
                string[0] = "49914";
                string[1] = "水";
                break;
            case 3:
                string[0] = "13454845";
                string[1] = "电";
                break;
            case 4:
                string[0] = "2859010";
                string[1] = "草";
                break;
            case 5:
                string[0] = "11706766";
                string[1] = "风";
                break;
        }

        return string;
    }

    /**
     * Series icon path. It shares its table with the int overload below, and an unknown series
     * returns the initial empty string.
     */
    public static String getShuXingTu(PetData petData) {
        String string = "";
        switch (petData.getSeriesNum()) {
            case 0:
                string = "/ui/tub10.png";
                break;
            case 1:
                string = "/ui/tub06.png";
                break;
            case 2:
                string = "/ui/tub07.png";
                break;
            case 3:
                string = "/ui/tub08.png";
                break;
            case 4:
                string = "/ui/tub05.png";
                break;
            case 5:
                string = "/ui/tub09.png";
                break;
        }

        return string;
    }

    public static String getShuXingTu(int seriesNum) {
        String string = "";
        switch (seriesNum) {
            case 0:
                string = "/ui/tub10.png";
                break;
            case 1:
                string = "/ui/tub06.png";
                break;
            case 2:
                string = "/ui/tub07.png";
                break;
            case 3:
                string = "/ui/tub08.png";
                break;
            case 4:
                string = "/ui/tub05.png";
                break;
            case 5:
                string = "/ui/tub09.png";
                break;
        }

        return string;
    }

    /**
     * Unlike its neighbours, this is an instance method. Series 0 to 5 map to images under
     * /ui_rollegg, and the default branch covers every other value.
     */
    public String zhongZu(PetData petData) {

        String s;
        switch (petData.getSeriesNum()) {
            case 0:
                s = "/ui_rollegg/st.png";
                break;
            case 1:
                s = "/ui_rollegg/sh.png";
                break;
            case 2:
                s = "/ui_rollegg/ss.png";
                break;
            case 3:
                s = "/ui_rollegg/sd.png";
                break;
            case 4:
                s = "/ui_rollegg/sc.png";
                break;
            case 5:
                s = "/ui_rollegg/sf.png";
                break;
            default:
                s = "";
        }

        return s;
    }

    /**
     * Ids 0–99 index tongYongNAME directly, ids 100–199 index tuXiNAME at id − 100, and so on up
     * to 699. For example, id 345 reads shuiXiNAME[45]. Other ids keep gy11.png, and every result
     * gets the /ui_tubiao/ prefix.
     */
    public static String getJiNengNAME(int id) {
        String name = "gy11.png";
        if (id >= 0 && id < 100) {
            name = SkillData.tongYongNAME[id];
        } else if (id >= 100 && id < 200) {
            name = SkillData.tuXiNAME[id - 100];
        } else if (id >= 200 && id < 300) {
            name = SkillData.huoXiNAME[id - 200];
        } else if (id >= 300 && id < 400) {
            name = SkillData.shuiXiNAME[id - 300];
        } else if (id >= 400 && id < 500) {
            name = SkillData.dianXiNAME[id - 400];
        } else if (id >= 500 && id < 600) {
            name = SkillData.caoXiNAME[id - 500];
        } else if (id >= 600 && id < 700) {
            name = SkillData.fengXiNAME[id - 600];
        }

        return "/ui_tubiao/" + name;
    }


    /**
     * Uses the same id blocks but returns the bare name from the TuBiao arrays. Ids outside 0 to
     * 699 get kong.png, with no folder prefix.
     */
    public static String skill(int id) {
        String tuBiao = "kong.png";
        if (id >= 0 && id < 100) {
            tuBiao = SkillData.tongYongTuBiao[id];
        } else if (id >= 100 && id < 200) {
            tuBiao = SkillData.tuXiTuBiao[id - 100];
        } else if (id >= 200 && id < 300) {
            tuBiao = SkillData.huoXiTuBiao[id - 200];
        } else if (id >= 300 && id < 400) {
            tuBiao = SkillData.shuiXiTuBiao[id - 300];
        } else if (id >= 400 && id < 500) {
            tuBiao = SkillData.dianXiTuBiao[id - 400];
        } else if (id >= 500 && id < 600) {
            tuBiao = SkillData.caoXiTuBiao[id - 500];
        } else if (id >= 600 && id < 700) {
            tuBiao = SkillData.fengXiTuBiao[id - 600];
        }

        return tuBiao;
    }

    /**
     * Uses the same id blocks and returns the description text. Ids outside 0 to 699 get the fixed
     * default text.
     */
    public static String skillMiaoShu(int id) {
        String miaoShu = "此技能栏未领悟技能";
        if (id >= 0 && id < 100) {
            miaoShu = SkillData.tongYongMiaoShu[id];
        } else if (id >= 100 && id < 200) {
            miaoShu = SkillData.tuXiMiaoShu[id - 100];
        } else if (id >= 200 && id < 300) {
            miaoShu = SkillData.huoXiMiaoShu[id - 200];
        } else if (id >= 300 && id < 400) {
            miaoShu = SkillData.shuiXiMiaoShu[id - 300];
        } else if (id >= 400 && id < 500) {
            miaoShu = SkillData.dianXiMiaoShu[id - 400];
        } else if (id >= 500 && id < 600) {
            miaoShu = SkillData.caoXiMiaoShu[id - 500];
        } else if (id >= 600 && id < 700) {
            miaoShu = SkillData.fengXiMiaoShu[id - 600];
        }

        return miaoShu;
    }

    /**
     * SHOP_NUM[9] stores the avatar choice starting from 0, so choice 0 gives /touxiang/rtx1d.png.
     * getPlayerIcon builds the same name without the d.
     */
    public static String getPlayerTu() {
        return "/touxiang/rtx" + (NeedSaveData.SHOP_NUM[9] + 1) + "d.png";
    }

    public static String getPlayerIcon() {
        return "/touxiang/rtx" + (NeedSaveData.SHOP_NUM[9] + 1) + ".png";
    }

    /**
     * A new game in slot MainCanvas.gameLoginNum: every per-slot value back to its start (5000
     * crystals, fatigue 30, an empty team, no pets, no props), keeping the avatar just chosen
     * (SHOP_NUM[9]); the opening is marked passed (there is none to play) and everything is
     * saved.
     */
    public void gameStart_init() {
        // Read before the fill below, which would otherwise zero the chosen avatar.
        int tou = NeedSaveData.SHOP_NUM[9];
        Arrays.fill(NeedSaveData.SHOP_NUM, 0);
        Arrays.fill(NeedSaveData.MOVE_CARD, 0);
        Arrays.fill(NeedSaveData.TECHE_GUANKA, 0);
        Arrays.fill(PropData.propsNum, 0);
        // After the fill, only SHOP_NUM entries 0, 4, 5, 6 and 9 are set to non-zero values.
        NeedSaveData.SHOP_NUM[0] = 5000;
        NeedSaveData.SHOP_NUM[4] = NeedSaveData.SHOP_NUM[5] = NeedSaveData.SHOP_NUM[6] = -1;
        NeedSaveData.SHOP_NUM[9] = tou;
        NeedSaveData.MOVE_CARD[0] = 30;
        NeedSaveData.TECHE_GUANKA[0] = 1;
        SavePetData.pets.removeAllElements();
        // Clears the JJCSavePetData flags and lists and both MainCanvas timers, so nothing from a
        // previously loaded slot reaches the new one.
        JJCSavePetData.jjc = false;
        JJCSavePetData.pm = false;
        JJCSavePetData.vector.removeAllElements();
        JJCSavePetData.vectorPaiMai.removeAllElements();
        MainCanvas.JJCTIME = 0;
        MainCanvas.PMTIME = 0;
        // openSlot is set first, and the four saves and start() run only after every in-memory
        // reset, so they see the reset values.
        MainCanvas.saveData.openSlot = MainCanvas.gameLoginNum;
        MainCanvas.saveData.saveShopData(0, 0, 0);
        MainCanvas.saveData.savePetData(0, 0, 0);
        MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
        MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
        MainCanvas.saveData.start();
    }
}
