/*
 * Opens each listed process on one new game and collects, after every shot, the key of each
 * ImageCreat image that is still null. A single assertion at the end then reports them all, each
 * with the screen that found it. Six pets and two of every prop are added first, so the lists,
 * shop and bag have content. Each shot runs three frames before drawing, and it saves a PNG only
 * when -Dscreens is set.
 */
package garlaro.main;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.data.AddPetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.GameShop;
import garlaro.utils.HashImage;
import garlaro.utils.ImageCreat;

/**
 * Opens every screen through MainCanvas and draws a few frames of it; fails on an exception or on an image
 * that did not load. With -Dscreens=DIR each screen is also written to DIR/NAME.png.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScreensTest {
	private GameHost host;
	private TreeSet<String> missing = new TreeSet<String>();

	private void shot(String name) throws Exception {
		host.frames(3);
		Bitmap b = host.draw();
		// Scans every image loaded so far, so an image that stays null is reported again under
		// each later screen's name.
		for (Map.Entry<String, HashImage> e : ImageCreat.images.entrySet()) {
			if (e.getValue().getImage() == null) {
				missing.add(name + " " + e.getKey());
			}
		}
		String dir = System.getProperty("screens");
		if (dir != null) {
			new File(dir).mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	@Test
	public void everyScreenDraws() throws Exception {
		host = new GameHost();
		host.newGame();
		MainCanvas mc = host.canvas();
		for (int s = 0; s < 6; s++) {
			// For s from 0 to 5 the first argument is 0, 103, 206, 309, 412, 515, the second
			// cycles 1, 2, 3 and the third runs from 20 to 25.
			PetData pet = AddPetData.normalPetData(s * 100 + s * 3, 1 + s % 3, 20 + s);
			SavePetData.addPetData(pet);
			if (s < 3) {
				NeedSaveData.SHOP_NUM[4 + s] = pet.getPetAllId();
			}
		}
		for (int i = 0; i < PropData.propsNum.length; i++) {
			PropData.propsNum[i] = 2;
		}
		int[] process = { 0, -1, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19 };
		for (int p : process) {
			// Reset before each process, so every screen starts from the same tap_x, tap_y and
			// petAllId.
			mc.tap_x = 0;
			mc.tap_y = 1;
			mc.petAllId = 0;
			mc.process_set(p);
			shot("p" + p);
			MainCanvas.gameLoginNum = 0;
			if (p == 9) {
				int[] over = { 3, 4, 21 };
				for (int o : over) {
					mc.otherFrom(o, 0);
					shot("p9_over" + o);
					mc.otherBack(o, 9);
				}
			} else if (p == 10) {
				for (int tab = 1; tab < 4; tab++) {
					((GameShop) mc.screen).changeState(tab);
					shot("p10_tab" + tab);
				}
			} else if (p == 11) {
				mc.isTeach = false;
				for (int tab = 1; tab < 3; tab++) {
					((GameBag) mc.screen).changeState(tab);
					shot("p11_tab" + tab);
					if (tab == 1) {
						((GameBag) mc.screen).rongHe.changeState(1);
						shot("p11_cangku");
					}
				}
			}
		}
		host.frames(40);
		shot("p19_later");
		assertEquals("", String.join("\n", missing));
	}
}
