/*
 * Subclasses the library's IAPActivity without adding or overriding any members.
 */
package com.GalroRen.Network;

import com.feelingk.iap.IAPActivity;

public class IAP extends IAPActivity{
}
