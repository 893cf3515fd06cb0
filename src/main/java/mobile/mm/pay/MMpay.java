/*
 * Handles the results of in-app billing. order records which shop item was chosen and starts the
 * purchase with this object as the listener, and the SDK later calls back onBillingFinish. On a
 * success code the handler logs the pay code and trade ID, credits the item through isXiaoFen, and
 * shows a toast. isXiaoFen updates the static NeedSaveData arrays and saves them. Any other code
 * only shows a failure toast.
 */
package mobile.mm.pay;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import garlaro.data.NeedSaveData;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;

/**
 * MM支付回调
 */
public class MMpay implements OnPurchaseListener{
	private final String TAG = "IAPListener";
	
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	
	/**
	 * Item number 0 to 3 read by isXiaoFen; each order call overwrites it, so the callback credits
	 * whichever item was ordered last.
	 */
	public int index;
	
	public MMpay(){
	}

	public void order(int indexpoint,String paycode){
		index = indexpoint;
		MainActivity.gactiviy.purchase.order(MainActivity.gactiviy, paycode, this);
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：" + Purchase.getReason(code);
		// 商品订购业务命令代码
		String paycode;
		// 支付流水ID
		String tradeid;
		// 102 和 104 视为订购成功
		if (code == 102 || code == 104) {
			// The result map may be null, and each field is appended to the log text only when
			// present and not blank.
			if (arg1 != null) {
				 paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}

				tradeid = (String) arg1.get("TradeID");
				if (tradeid != null && tradeid.trim().length() != 0) {
					result += ",tradeid:" + tradeid;
				}
			}
			
            isXiaoFen();
			
			Toast.makeText(MainActivity.gactiviy, "购买成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(MainActivity.gactiviy, "订购失败", Toast.LENGTH_SHORT).show();
		}
		 Log.i("[支付信息]", result);
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
		
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {
		
	}
	
	/*购买道具后加小分*/
	/**
	 * 按商品ID（0-3）增加道具数量和小分，并保存
	 */
	protected void isXiaoFen() {
		int add = 0;
		
	    // An index outside 0 to 3 matches no case, so neither SHOP_NUM[0] nor TECHE_GUANKA[6]
	    // changes.
	    switch (index) {
		case 0:
			NeedSaveData.SHOP_NUM[0] += 1000;
			add = 5;
			break;
		case 1:
			NeedSaveData.SHOP_NUM[0] += 2500;
			add = 10;
			break;
		case 2:
			NeedSaveData.SHOP_NUM[0] += 5000;
			add = 15;
			break;
		case 3:
			NeedSaveData.SHOP_NUM[0] += 8000;
			add = 20;
			break;
		}
		
		NeedSaveData.TECHE_GUANKA[6] += add;
		
		// The value is capped at 100 and the tier in TECHE_GUANKA[7] is set from it; for example
		// 45 plus 10 gives 55, which is tier 3. Below 5 the tier is left as it was.
		if (NeedSaveData.TECHE_GUANKA[6] >= 100) {
			NeedSaveData.TECHE_GUANKA[6] = 100;
			NeedSaveData.TECHE_GUANKA[7] = 4;
		}else if (NeedSaveData.TECHE_GUANKA[6] >= 50) {
			NeedSaveData.TECHE_GUANKA[7] = 3;
		}else if (NeedSaveData.TECHE_GUANKA[6] >= 20) {
			NeedSaveData.TECHE_GUANKA[7] = 2;
		}else if (NeedSaveData.TECHE_GUANKA[6] >= 5) {
			NeedSaveData.TECHE_GUANKA[7] = 1;
		}
		
		MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}
}
