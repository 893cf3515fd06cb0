package garlaro.utils;

public class GameTime {
	private long start = System.currentTimeMillis();

	public void restart() {
		start = System.currentTimeMillis();
	}

	/** 距上次 restart 的毫秒数 */
	public long getDeltaTime() {
		return System.currentTimeMillis() - start;
	}
}
