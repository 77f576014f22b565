/*
 * Stand-in for KT's billing SDK listener (com.kt.olleh.inapp), which is not served by any
 * registry: the methods that KTIAP implements.
 */
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener
{
	void OnResultPurchase(String orderId);
	void OnResultOLDAPI(String apiName, String responseXML);
	void OnResultFileURL(String orderId, String fileURL);
	void OnResultAPI(String apiName, Response response);
	void OnError(String errorCode, String errorMessage);
}
