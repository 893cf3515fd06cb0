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
	public static MainActivity gactiviy;

	public Purchase purchase;
	public MMpay mmPay;
	public MainCanvas mainCanvas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gactiviy = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mainCanvas.keyDown(keyCode);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 退出游戏 */
	public void GameqQuick() {
		finish();
	}
}
