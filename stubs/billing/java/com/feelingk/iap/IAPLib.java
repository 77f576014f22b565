/*
 * Stand-in for the T store billing SDK's IAPLib (com.feelingk.iap): only the listener that SKTIAP
 * implements.
 */
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib
{
	public interface OnClientListener
	{
		void onWholeQuery(ItemAuth[] itemAuths);
		void onPurchaseDismiss();
		Boolean onItemQueryComplete();
		void onItemUseQuery(ItemUse itemUse);
		void onItemPurchaseComplete();
		void onItemAuthInfo(ItemAuthInfo item);
		void onJuminNumberDlgCancel();
		void onJoinDialogCancel();
		void onError(int errorCode, int subCode);
		void onDlgPurchaseCancel();
		void onDlgError();
		void onDlgAutoPurchaseInfoCancel();
	}
}
