/*
 * Entry activity. It works out the display scale against the 1280 x 720 design size, sets up the
 * purchase SDK with an MMpay listener, then shows a new MainCanvas. The lifecycle callbacks pause,
 * resume and stop the shared game music. The back key is sent to the canvas instead of closing the
 * activity.
 */
package garlaro.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import mm.purchasesdk.Purchase;

import mobile.mm.pay.MMpay;

/**
 * 游戏的入口：显示 MainCanvas，并接好计费。
 */
public class MainActivity extends Activity {
	/**
	 * Static reference to the running activity, set first in onCreate.
	 */
	public static MainActivity gactiviy;

	public Purchase purchase;
	public MMpay mmPay;
	public MainCanvas mainCanvas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gactiviy = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The scale is set before MainCanvas exists, so its first frame and first touch already
		// use it; a 1920 x 1080 display gives 1.5 on both axes.
		MainMIDlet.scaleX = (float) dm.widthPixels / MainMIDlet.WIDTH;
		MainMIDlet.scaleY = (float) dm.heightPixels / MainMIDlet.HEIGHT;
		mmPay = new MMpay();
		purchase = Purchase.getInstance();
		purchase.setAppInfo(MMpay.APPID, MMpay.APPKEY);
		purchase.init(this, mmPay);
		mainCanvas = new MainCanvas(this);
		setContentView(mainCanvas);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MediaPlayer.pause 只能在播放时调用
		if (MainCanvas.gameMusic.isPlaying()) {
			MainCanvas.gameMusic.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music resumes only when it is switched on (isHaveMusic 0) and not already playing.
		if (MainCanvas.isHaveMusic == 0 && !MainCanvas.gameMusic.isPlaying()) {
			MainCanvas.gameMusic.start();
		}
	}

	@Override
	protected void onDestroy() {
		MainCanvas.gameMusic.stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mainCanvas.keyDown(keyCode);
			// Returning true consumes the back key, so the activity is not finished by default and
			// the current screen decides what back does.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 退出游戏 */
	public void gameQuit() {
		finish();
	}
}
