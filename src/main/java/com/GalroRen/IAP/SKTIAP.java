/*
 * Runs purchases through the IAPLib billing library. The constructor registers the app settings
 * and m_SKTListener with the application through IAPLibInit. IAP_Purchase shows a consent dialog
 * whose agree button passes the product code to the application's purchase dialog. The library
 * then reports outcomes through the listener, which forwards completion or failure codes to native
 * code through Natives.
 */
package com.GalroRen.IAP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.JNI.Natives;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class SKTIAP
{	
	public static final int e_Purcahse_Item = 0;
	private final String m_APP_ID = "YOUR_SKT_APP_ID";
	private final String m_BP_IP = "203.0.113.10";
	private final int m_BP_PORT = 36012;
	AlertDialog.Builder m_alt_bld;
	
	/**
	 * Declining reports failure code 1 right away; agreeing leaves the result to the listener
	 * callbacks.
	 */
	public void IAP_Purchase(String productID)
	{
		Log.i("IAP_Purchase", "IAP_Purchase "+productID);
		final String ProductID = productID;
		// 팝업창 띄우기 (내용 입력)
		m_alt_bld.setMessage("해당 아이템 구매 시 실제 요금이 발생할 수 있으며,\n"+
							"상품 특성상 청약 철회가 불가합니다.\n"+
							"또한 사용자의 부주의, 아이들 또는 타인에 의해\n" +
							"부분유료 상품이 구매된 경우에도 환불이\n" +
							"불가능 하오니 주의하시기 바랍니다.\n\n" +
							"위 부분유료화 과금청구 내용에 동의 하십니까?")
		       .setCancelable(false)
		       .setPositiveButton("동의", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   SuperStarK.GetInstance().popPurchaseDlg(ProductID);
		           	}})
		       .setNegativeButton("취소", new DialogInterface.OnClickListener() {
		           	public void onClick(DialogInterface dialog, int id) {
		           		dialog.cancel();
		           		Natives.nativeInAppPurchaseFailed(1);
		           	}
		       });
		AlertDialog alert = m_alt_bld.create();
		alert.setTitle("부분유료화 과금 동의 안내");
		alert.show();
	}
	
	public void IAP_Cancle()
	{
		
	}
	
	/**
	 * Empty callbacks send nothing to native code. Native code learns the outcome only from
	 * purchase completion, the cancel and dialog-error callbacks (code 1), and onError (code 2).
	 */
	private IAPLib.OnClientListener m_SKTListener = new IAPLib.OnClientListener() {
		
		@Override
		public void onWholeQuery(ItemAuth[] itemAuths) {
			
		}
		
		@Override
		public void onPurchaseDismiss() {
			
		}
		
		@Override
		public Boolean onItemQueryComplete() {
			Log.i("InAppPurchase", "onItemQueryComplete");
			return true;
		}
		
		@Override
		public void onItemUseQuery(ItemUse arg0) {
			
		}
		
		@Override
		public void onItemPurchaseComplete() {
			Log.i("InAppPurchase", "onItemPurchaseComplete");
			
			Natives.nativeInAppPurchaseFinish();
		}
		
		@Override
		public void onItemAuthInfo(ItemAuthInfo item) {
			
		}
		
		@Override
		public void onJuminNumberDlgCancel() {
			Natives.nativeInAppPurchaseFailed(1);
		}
		
		@Override
		public void onJoinDialogCancel() {
			
		}
		
		// Both error arguments are ignored, and every library error maps to failure code 2, which
		// is distinct from the code 1 used for user cancels.
		@Override
		public void onError(int arg0, int arg1) {
			Log.i("InAppPurchase", "onError");
			
			Natives.nativeInAppPurchaseFailed(2);
		}
		
		@Override
		public void onDlgPurchaseCancel() {
			Log.i("InAppPurchase", "onDlgPurchaseCancel");
			
			Natives.nativeInAppPurchaseFailed(1);
		}
		
		@Override
		public void onDlgError() {
			Log.i("InAppPurchase", "onDlgError");
			
			Natives.nativeInAppPurchaseFailed(1);
		}
		
		@Override
		public void onDlgAutoPurchaseInfoCancel() {
			
		}
		
	};
	
	/**
	 * The settings must be registered before any purchase. SuperStarK.GetInstance() must already
	 * exist, since both IAPLibInit and the dialog builder use it.
	 */
	public SKTIAP()
	{
		IAPLibSetting setting = new IAPLibSetting();
		setting.AppID = m_APP_ID;
		setting.BP_IP = m_BP_IP;
		setting.BP_Port = m_BP_PORT;
		
		setting.ClientListener = m_SKTListener;
		
		SuperStarK.GetInstance().IAPLibInit(setting);
		
		m_alt_bld = new AlertDialog.Builder(SuperStarK.GetInstance());
	}
}
