/*
 * Stand-in for the T store billing SDK's IAPActivity (com.feelingk.iap), which is not served by any
 * registry: called members only. It opens no network connection and charges nothing:
 * popPurchaseDlg answers the client listener unpaid (onError) unless a test's own call to
 * PurchaseAnswer_Set(true) has made it answer onItemPurchaseComplete.
 */
package com.feelingk.iap;

import android.app.Activity;

public class IAPActivity extends Activity
{
	private static boolean m_IsPaid = false;
	private IAPLibSetting m_Setting;
	
	public static void PurchaseAnswer_Set(boolean isPaid)
	{
		m_IsPaid = isPaid;
	}
	
	public void IAPLibInit(IAPLibSetting setting)
	{
		m_Setting = setting;
	}
	
	public void popPurchaseDlg(String productID)
	{
		if(m_IsPaid)
			m_Setting.ClientListener.onItemPurchaseComplete();
		else
			m_Setting.ClientListener.onError(0, 0);
	}
}
