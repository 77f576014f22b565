/*
 * Stand-in for LG U+'s billing app, which serves IBillSocket on a device: the binder that a test
 * or the start registers for LGTIAP's bind intent. It opens no connection: connect is accepted,
 * what is written is kept, and readBytes reads nothing (0), so LGTIAP reports a failed purchase,
 * unless a test's own call has put a reply packet in m_Reply.
 */
package com.lguplus.common.bill;

import java.io.ByteArrayOutputStream;

public class BillSocketService extends IBillSocket.Stub
{
	public final ByteArrayOutputStream m_Written = new ByteArrayOutputStream();
	public volatile byte[] m_Reply = null;
	
	public boolean connect(String appID, String ip, int port)
	{
		return true;
	}
	
	public void writeBytes(byte[] buffer)
	{
		m_Written.write(buffer, 0, buffer.length);
	}
	
	/** Hands over the reply packet once. */
	public int readBytes(byte[] buffer)
	{
		byte[] reply = m_Reply;
		m_Reply = null;
		if(reply == null)
			return 0;
		System.arraycopy(reply, 0, buffer, 0, reply.length);
		return reply.length;
	}
	
	public String getLastErrorMsg()
	{
		return "no reply from the bill server";
	}
	
	public void close()
	{
	}
}
