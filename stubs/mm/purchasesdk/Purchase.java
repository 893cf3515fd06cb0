/*
 * Stand-in for the billing SDK (mm.purchasesdk.Purchase); no billing service is reached. Every
 * order is answered unpaid (code 401) through onBillingFinish; only a test's own call to
 * setPayCode can make it answer another code (102 or 104 is paid).
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	private static Purchase instance;
	private static int payCode = 401;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: the code the next orders are answered with. */
	public static void setPayCode(int code) {
		payCode = code;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(100);
	}

	public String order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(payCode, result);
		return null;
	}

	public static String getReason(int code) {
		if (code == 102 || code == 104) {
			return "订购成功";
		}
		if (code == 100) {
			return "初始化成功";
		}
		return "订购失败(" + code + ")";
	}
}
