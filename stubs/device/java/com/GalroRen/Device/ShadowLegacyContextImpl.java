/*
 * The device's part for this app, whose manifest targets SDK 19: Android refuses a service intent
 * without a component or package only for targets from 21 (LOLLIPOP) on, and for older targets
 * logs a warning and binds. Robolectric's ContextImpl shadow refuses it always, and raises every
 * app's target to 24; this one binds, as the device does for target 19, so that LGTIAP's bind to
 * LG U+'s billing app (BillSocketService) goes through.
 */
package com.GalroRen.Device;

import android.content.Intent;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowLegacyContextImpl extends ShadowContextImpl
{
	@Override
	protected void validateServiceIntent(Intent service)
	{
	}
}
