/*
 * Stand-in for LG U+'s bill socket interface (com.lguplus.common.bill), served by LG U+'s billing
 * app and not by any registry: the members that LGTIAP calls. Stub.asInterface hands back a binder
 * that implements the interface in this process (stubs/device holds the stand-in billing app's
 * binder) and null for any other.
 */
package com.lguplus.common.bill;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IBillSocket
{
	boolean connect(String appID, String ip, int port) throws RemoteException;
	void writeBytes(byte[] buffer) throws RemoteException;
	int readBytes(byte[] buffer) throws RemoteException;
	String getLastErrorMsg() throws RemoteException;
	void close() throws RemoteException;
	
	public static abstract class Stub extends Binder implements IBillSocket
	{
		public static IBillSocket asInterface(IBinder binder)
		{
			return (binder instanceof IBillSocket) ? (IBillSocket)binder : null;
		}
	}
}
