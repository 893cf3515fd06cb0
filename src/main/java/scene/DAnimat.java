/*
 * Parses one animation resource from a data stream into image sources, module tables, actions and
 * frames, reading sections in a fixed order. Each section begins with a UTF string that is read
 * and discarded, followed by a short count. The last readUTF consumes a trailing string, leaving
 * the stream just after this record.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class DAnimat {
	public String AnimatId;

	public int danimat;
	public int charType;

	public DFrame[] frames;

	public DAction[] action;

	/**
	 * 图片源
	 */

	public String[] srcBit;
	public String[] nameImage;
	public Image[] drawImg;

	/**
	 * 图块数据
	 */

	public short[][] Modules;

	public DAnimat(DataInputStream dis, String animatId, int qin_CharType) throws IOException {
		this.AnimatId = animatId;
		String namePng = Tools.getNameAll(animatId, "/");
		charType = qin_CharType;
		dis.readUTF();
		int len = dis.readShort();// src_num
		srcBit = new String[len];
		for (int k = 0; k < srcBit.length; k++) {
			srcBit[k] = namePng + dis.readUTF();
		}
		drawImg = new Image[srcBit.length];
		nameImage = new String[srcBit.length];
		// Each source image is loaded at once from "/" + name + ".png", and that same path is kept
		// in nameImage at the same index.
		for (int k = 0; k < drawImg.length; k++) {
			drawImg[k] = ImageCreat.createImage("/" + srcBit[k] + ".png");
			nameImage[k] = "/" + srcBit[k] + ".png";
		}
		dis.readUTF();
		this.Modules = new short[dis.readShort()][];
		// Each module row carries its own short length, so rows can differ in size.
		for (int k = 0; k < Modules.length; k++) {
			len = dis.readShort();
			Modules[k] = new short[len];

			for (int m = 0; m < Modules[k].length; m++) {
				Modules[k][m] = dis.readShort();
			}
		}
		dis.readUTF();
		action = new DAction[dis.readShort()];
		for (int k = 0; k < action.length; k++) {
			action[k] = new DAction(dis);
		}
		dis.readUTF();
		frames = new DFrame[dis.readShort()];
		for (int j = 0; j < frames.length; j++) {
			frames[j] = new DFrame(dis);
		}
		dis.readUTF();
	}

}
