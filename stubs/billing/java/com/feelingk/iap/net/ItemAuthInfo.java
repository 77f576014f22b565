/*
 * Stand-in for the T store billing SDK's ItemAuthInfo (com.feelingk.iap.net): SKTIAP's listener only names
 * the type.
 */
package com.feelingk.iap.net;

public class ItemAuthInfo
{
}
