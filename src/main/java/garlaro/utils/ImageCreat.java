/*
 * A reference-counted image cache keyed by path. createImage loads an image on first request and
 * raises its count on each later one. removeImage lowers the count and unloads the image at its
 * last use. removeAllImage drops every entry at once without calling remove on any of them.
 */
package garlaro.utils;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * 图片缓存：同一路径只读一次，HashImage.time 记使用次数。缺的图片得到 null。
 */
public class ImageCreat {
	public static Hashtable<String, HashImage> images = new Hashtable<String, HashImage>();

	public static synchronized Image createImage(String path) {
		HashImage hashImage = images.get(path);
		if (hashImage == null) {
			hashImage = new HashImage(path);
			images.put(path, hashImage);
		} else {
			hashImage.time++;
		}
		return hashImage.getImage();
	}

	public static synchronized void removeImage(String path) {
		HashImage hashImage = images.get(path);
		if (hashImage != null) {
			// A count of 1 or less means this was the last user, so the entry leaves the cache and
			// its image is released.
			if (hashImage.getTime() > 1) {
				hashImage.time--;
			} else {
				images.remove(path);
				hashImage.remove();
			}
		}
	}

	public static synchronized void removeAllImage() {
		images.clear();
	}
}
