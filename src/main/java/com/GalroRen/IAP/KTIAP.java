/*
 * Runs an in-app purchase through the store library. IAP_Purchase first shows a non-cancelable
 * consent dialog. Agreeing sets the static purchase flag and starts the store purchase with the
 * listener. Declining reports a failure to native code. The listener reports success or failure to
 * native code and clears the flag, and for two specific error codes it first shows a notice dialog
 * that must be confirmed.
 */
package com.GalroRen.IAP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.JNI.Natives;
import com.kt.olleh.inapp.InAppStore;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;

public class KTIAP
{
    private OnInAppListener mKTFListener;
    private final String m_APP_ID  		= "YOUR_APP_ID";
	private final String m_BP_IP  		= "203.0.113.10";
	private final int    m_BP_PORT  	= 36012;
	AlertDialog.Builder m_alt_bld;
	
	/**
	 * Static, so it is shared by every KTIAP instance and readable through Is_Purchase. It is true
	 * from consent until the store reports a result.
	 */
	private static boolean m_IsPurchase = false;

	public KTIAP()
	{
		mKTFListener = new OnInAppListener() 
	    {		 
		     public void OnResultPurchase(String orderId) 		
		     {			  		 
		    	 Log.i("InAppPurchase", orderId);		    	 
		    	 
				 // Native code learns of the success before the flag is cleared.
				 Natives.nativeInAppPurchaseFinish();
				 
				 m_IsPurchase = false;
		     }
		
		     public void OnResultOLDAPI(String apiName, String responseXML) 
		     {			  
		    	 Log.i("InAppPurchase", apiName +" : " + responseXML);
		     }			
		
		     public void OnResultFileURL(String orderId, String fileURL)
		     {			  
		    	 Log.i("InAppPurchase", orderId + " : " + fileURL);
		     }			
		
		     public void OnResultAPI(String apiName, Response response) 
		     {		 
		    	 Log.i("InAppPurchase", apiName);		    	 
		     }
		     
		     public void OnError(String errorCode, String errorMessage) 
		     {			  
		    	 Log.i("InAppPurchase", errorCode +" : " + errorMessage);
		    	 
		    	 // For these two codes, failure is reported and the flag cleared only when the
		    	 // user confirms the notice, so Is_Purchase stays true while it is on screen.
		    	 if(errorCode.equalsIgnoreCase("B009"))
		    	 {		    		
		    		 m_alt_bld.setMessage("고객님은 현재 일일 구매한도(5만원)를 초과 하셨으므로 \n해당 상품에 대한 구매가 불가능 합니다.").setCancelable(
		 					false).setPositiveButton("확인",
		 					new DialogInterface.OnClickListener() {
		 						public void onClick(DialogInterface dialog, int id) {					
		 							dialog.cancel();
		 							Natives.nativeInAppPurchaseFailed(1);
		 							m_IsPurchase = false;
		 						}
		 					});			
		 			
		    		AlertDialog alert = m_alt_bld.create();
		 			alert.setTitle("결제 불가 안내");
		 			alert.show();		 			
		    	 }
		    	 else if(errorCode.equalsIgnoreCase("B010"))
		    	 {		    		
		    		 m_alt_bld.setMessage("고객님은 현재 월 구매한도(20만원)를 초과 하셨으므로 \n해당 상품에 대한 구매가 불가능 합니다.").setCancelable(
		 					false).setPositiveButton("확인",
		 					new DialogInterface.OnClickListener() {
		 						public void onClick(DialogInterface dialog, int id) {					
		 							dialog.cancel();
		 							Natives.nativeInAppPurchaseFailed(1);
		 							m_IsPurchase = false;
		 						}
		 					});			
		 			
		    		AlertDialog alert = m_alt_bld.create();
		 			alert.setTitle("결제 불가 안내");
		 			alert.show();		    		 			
		    	 }
		    	 else
		    	 {		    		 
	    			// Any other error code is reported right away, with no dialog.
	    			Natives.nativeInAppPurchaseFailed(1);	
	    			m_IsPurchase = false;	    		 
		    	 }
		     }
	    };
	    
	    m_alt_bld = new AlertDialog.Builder(SuperStarK.GetInstance()); 	    	    				

	}
	
	public void IAP_Purchase(String productID)
	{		
		final String proID = productID;		
		
		Log.i("IAP_Purchase", "IAP_Purchase " + productID);		
		m_alt_bld.setMessage("해당 아이템 구매 시 실제 요금이 발생할 수 있으며,\n상품 특성상 청약 철회가 불가합니다.\n또한 사용자의 부주의, 아이들 또는 타인에 의해\n부분유료 상품이 구매된 경우에도 환불이\n불가능 하오니 주의하시기 바랍니다.\n\n위 부분유료화 과금청구 내용에 동의 하십니까?").setCancelable(
					false).setPositiveButton("동의",
					new DialogInterface.OnClickListener() {					
						public void onClick(DialogInterface dialog, int id) {							
							// Set before the store call, so Is_Purchase is already true when the
							// store flow starts.
							m_IsPurchase = true;							
							Log.i("IAP_Purchase", "IAP_Purchase " + proID);
							
							// The result arrives later through mKTFListener, not as a return
							// value.
							InAppStore.Purchase(m_APP_ID, proID, mKTFListener);
						}
					}).setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {					
							dialog.cancel();
							// The flag is not touched on this path, because it was never set
							// before consent.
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
	
	public static boolean Is_Purchase()
	{
		return m_IsPurchase;
	}
}
