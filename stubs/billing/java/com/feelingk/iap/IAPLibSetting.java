/*
 * Stand-in for the T store billing SDK's IAPLibSetting (com.feelingk.iap): the fields SKTIAP sets.
 */
package com.feelingk.iap;

public class IAPLibSetting
{
	public String AppID;
	public String BP_IP;
	public int BP_Port;
	public IAPLib.OnClientListener ClientListener;
}
