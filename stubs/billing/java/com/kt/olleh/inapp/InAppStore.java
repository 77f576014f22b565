/*
 * Stand-in for KT's in-app billing SDK (com.kt.olleh.inapp), which is not served by any registry:
 * the one purchase call that KTIAP makes. It opens no network connection and charges nothing:
 * Purchase answers the listener unpaid (OnError) unless a test's own call to
 * PurchaseAnswer_Set(true) has made it answer OnResultPurchase with a new order id.
 */
package com.kt.olleh.inapp;

public class InAppStore
{
	private static boolean m_IsPaid = false;
	private static int m_OrderCount = 0;
	
	public static void PurchaseAnswer_Set(boolean isPaid)
	{
		m_IsPaid = isPaid;
	}
	
	public static void Purchase(String appID, String productID, OnInAppListener listener)
	{
		if(m_IsPaid)
			listener.OnResultPurchase(appID + "-" + productID + "-" + (++m_OrderCount));
		else
			listener.OnError("UNPAID", "No purchase is made: " + productID);
	}
}
