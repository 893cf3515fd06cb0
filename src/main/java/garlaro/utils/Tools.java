/*
 * Static helpers that draw on the Android Canvas inside the J2ME-style Graphics object. They cover
 * images and image regions with anchors and mirroring, nine-slice frames, filled shapes, outlined
 * and wrapped text, and numbers drawn from a glyph strip. Also included are a weighted random
 * pick, string splitting, a path helper and a ranged random number. Text positions give the top of
 * the line, which drawString converts to the Android baseline.
 */
package garlaro.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 画图与常用计算。锚点按 J2ME：4 左 8 右 16 上 32 下 1 水平居中 2 垂直居中，0 即左上。
 */
public class Tools {

	public static void drawImage(Graphics g, Image img, int x, int y, boolean mirror) {
		drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), mirror ? 2 : 0, x, y, 0, false);
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor, false);
	}

	/**
	 * 画图片的一块，transform 2 为左右镜像。
	 */
	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform,
			int x, int y, int anchor, boolean b) {
		// A right anchor takes precedence over horizontal centring; with anchor 1 and w 100, x 300
		// becomes 250.
		if ((anchor & 8) != 0) {
			x -= w;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x -= w / 2;
		}
		if ((anchor & 32) != 0) {
			y -= h;
		} else if ((anchor & 2) != 0) {
			y -= h / 2;
		}
		Canvas c = g.canvas;
		c.save();
		if (transform == 2) {
			// Scaling by -1 around the destination's horizontal centre flips the image in place,
			// and save/restore keeps the flip to this one draw.
			c.scale(-1, 1, x + w / 2f, 0);
		}
		c.drawBitmap(img.bitmap, new Rect(sx, sy, sx + w, sy + h), new Rect(x, y, x + w, y + h), g.paint);
		c.restore();
	}

	/**
	 * 用 img 做九宫格边框，画一个 w x h 的框。
	 */
	public static void drawSquares(Graphics g, Image img, int w, int h, int x, int y) {
		int iw = img.getWidth(), ih = img.getHeight();
		// Each corner is capped at a third of the image and half the box, so corners never
		// overlap; a 90-wide image in a 30-wide box gives cw = min(30, 15) = 15.
		int cw = Math.min(iw / 3, w / 2), ch = Math.min(ih / 3, h / 2);
		int[] sx = { 0, cw, iw - cw, iw }, sy = { 0, ch, ih - ch, ih };
		int[] dx = { x, x + cw, x + w - cw, x + w }, dy = { y, y + ch, y + h - ch, y + h };
		// The nine source cells map to the nine destination cells. The corners keep their size,
		// while the edges and the centre stretch to fill the box.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				g.canvas.drawBitmap(img.bitmap, new Rect(sx[i], sy[j], sx[i + 1], sy[j + 1]),
						new Rect(dx[i], dy[j], dx[i + 1], dy[j + 1]), g.paint);
			}
		}
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int color) {
		g.canvas.drawRect(x, y, x + w, y + h, paint(g, color));
	}

	/** 实心圆角矩形 */
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int arcW, int arcH, int color) {
		g.canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW, arcH, paint(g, color));
	}

	private static Paint paint(Graphics g, int color) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The colour is forced opaque, then given the alpha of g.paint, so a 0xRRGGBB colour
		// follows the current transparency.
		p.setColor(0xff000000 | color);
		p.setAlpha(g.paint.getAlpha());
		return p;
	}

	/**
	 * 画一行字：y 为顶，anchor 0 左对齐 1 居中 2 右对齐，isEdge 时先用 edgeColor 描边。
	 */
	public static void drawString(Graphics g, String s, int x, int y, int color, int size, boolean isEdge,
			int edgeColor, int anchor) {
		Paint p = paint(g, color);
		p.setTextSize(size);
		p.setTextAlign(anchor == 1 ? Paint.Align.CENTER : anchor == 2 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		// ascent is negative, so subtracting it moves the baseline down by the ascent and puts the
		// top of the text at y.
		float baseY = y - p.ascent();
		if (isEdge) {
			// The 4-wide stroke is drawn first and the fill goes on top of it, which leaves an
			// outline of about 2 pixels around each glyph.
			Paint edge = new Paint(p);
			edge.setColor(0xff000000 | edgeColor);
			edge.setStyle(Paint.Style.STROKE);
			edge.setStrokeWidth(4);
			g.canvas.drawText(s, x, baseY, edge);
		}
		g.canvas.drawText(s, x, baseY, p);
	}

	public static void drawString(Graphics g, String s, int x, int y, int color, int size, boolean isEdge,
			int edgeColor) {
		drawString(g, s, x, y, color, size, isEdge, edgeColor, 0);
	}

	/**
	 * 在 width 宽内折行画字，行距 lineH。
	 */
	public static void drawString(Graphics g, String s, int x, int y, int width, int lineH, int color, int size,
			boolean isEdge, int edgeColor) {
		// The Font is used only to measure widths for wrapping; the drawing itself uses a Paint of
		// the same size.
		Font font = new Font(size);
		String[] lines = getStrByWidth(s, width, font);
		for (int i = 0; i < lines.length; i++) {
			drawString(g, lines[i], x, y + i * lineH, color, size, isEdge, edgeColor, 0);
		}
	}

	/** 同上，anchor 为 J2ME 锚点，字总是从左上起画 */
	public static void drawString(Graphics g, String s, int x, int y, int width, int lineH, int color, int size,
			int anchor) {
		drawString(g, s, x, y, width, lineH, color, size, false, 0);
	}

	public static void drawString(Graphics g, String s, int x, int y, int width, int color, int size) {
		drawString(g, s, x, y, width, size + 10, color, size, false, 0);
	}

	/**
	 * 用字模条画数字：条里按 charset 的顺序等宽排着每个字，anchor 2 以 x 为中心，其余以 x 为左边。
	 */
	public static void drawNumber(Graphics g, String num, Image img, String charset, int x, int y, int space,
			int anchor) {
		// Every glyph has the same width, the strip width divided by the charset length; a
		// 110-wide strip for "0123456789" gives 11.
		int w = img.getWidth() / charset.length();
		if (anchor == 2) {
			// The total width is n·(w + space) − space; for "123" with w 11 and space 2 that is
			// 37, so x moves left by 18.
			x -= (num.length() * (w + space) - space) / 2;
		}
		for (int i = 0; i < num.length(); i++) {
			// A character that is not in the charset is not drawn but still keeps its slot, so
			// later digits do not shift.
			int k = charset.indexOf(num.charAt(i));
			if (k >= 0) {
				drawRegion(g, img, k * w, 0, w, img.getHeight(), 0, x + i * (w + space), y, 0, false);
			}
		}
	}

	public static void drawNumber(Graphics g, String num, Image img, String charset, int x, int y, int space,
			int anchor, boolean b) {
		drawNumber(g, num, img, charset, x, y, space, anchor);
	}

	/** 两种颜色随时间交替 */
	public static int getColor(int color1, int color2) {
		// The colour is chosen from the wall clock and changes every 300 ms.
		return System.currentTimeMillis() / 300 % 2 == 0 ? color1 : color2;
	}

	public static String[] getStrByWidth(String s, int width, Graphics g) {
		return getStrByWidth(s, width, g.getFont());
	}

	/** 按宽度和 '\n' 折行 */
	public static String[] getStrByWidth(String s, int width, Font font) {
		Vector<String> lines = new Vector<String>();
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
				continue;
			}
			// Lines break character by character, before the character that would make the line
			// wider than width. A line is never left empty, so a character wider than width still
			// gets a line of its own.
			if (line.length() > 0 && font.stringWidth(line.toString() + c) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			line.append(c);
		}
		// A trailing '\n' adds no empty last line, and an empty string gives an empty array.
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		String[] r = new String[lines.size()];
		lines.copyInto(r);
		return r;
	}

	/** 按权重随机取下标 */
	public static int getProbaIndex(int[] weights) {
		int sum = 0;
		for (int i = 0; i < weights.length; i++) {
			sum += weights[i];
		}
		// The weights must sum to more than 0. r is taken from [0, sum) and weights are subtracted
		// until r goes negative; with {1, 3}, r = 0 picks index 0 and r = 1 to 3 picks index 1, so
		// a zero weight is never picked.
		int r = Maths.nextInt(sum);
		for (int i = 0; i < weights.length; i++) {
			r -= weights[i];
			if (r < 0) {
				return i;
			}
		}
		return weights.length - 1;
	}

	public static String[] split(String s, String sep) {
		Vector<String> parts = new Vector<String>();
		int start = 0, k;
		// Adjacent separators give empty parts, a trailing separator gives a final empty part, and
		// a string without any separator comes back as one part.
		while ((k = s.indexOf(sep, start)) >= 0) {
			parts.addElement(s.substring(start, k));
			start = k + sep.length();
		}
		parts.addElement(s.substring(start));
		String[] r = new String[parts.size()];
		parts.copyInto(r);
		return r;
	}

	/** "/a/b.role" 给出 "a/"：文件所在的目录 */
	public static String getNameAll(String path, String sep) {
		// For "/a/b.role" the start is index 0 + 1 = 1 and the end is lastIndexOf 2 + 1 = 3, so
		// substring(1, 3) keeps everything from after the first separator up to and including the
		// last one.
		return path.substring(path.indexOf(sep) + sep.length(), path.lastIndexOf(sep) + sep.length());
	}

	/** min 到 max 的随机数，含两端 */
	public static int nextInt(int max, int min) {
		// The arguments are max then min; (5, 3) gives 3 + nextInt(3), that is 3 to 5, and max
		// must be at least min.
		return min + Maths.nextInt(max - min + 1);
	}
}
