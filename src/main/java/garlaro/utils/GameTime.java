/*
 * Measures the milliseconds since creation or the last restart on the uptime clock, which does not
 * advance during deep sleep.
 */
package garlaro.utils;

import android.os.SystemClock;

public class GameTime {
	private long start = SystemClock.uptimeMillis();

	public void restart() {
		start = SystemClock.uptimeMillis();
	}

	/** 距上次 restart 的毫秒数 */
	public long getDeltaTime() {
		return SystemClock.uptimeMillis() - start;
	}
}
