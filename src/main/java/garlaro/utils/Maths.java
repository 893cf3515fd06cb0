/*
 * A single shared random source; nextInt(n) needs n > 0, or Random throws
 * IllegalArgumentException.
 */
package garlaro.utils;

import java.util.Random;

public class Maths {
	public static Random random = new Random();

	/** 0 到 n-1 的随机数 */
	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}
