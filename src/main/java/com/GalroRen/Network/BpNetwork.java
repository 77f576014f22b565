/*
 * Keeps one TCP socket behind a lazily created shared instance and opens it from a host name or an
 * address. Writes go out on the caller's thread, and a daemon thread receives and hands each chunk
 * it reads to native code. Each connect closes any previous socket, opens the new one, wraps its
 * input for the receive thread, and starts a thread only when none is recorded. RecvStop forgets
 * the thread and RecvStart later starts a replacement.
 */
package com.GalroRen.Network;

import android.os.Handler;

import com.GalroRen.JNI.Natives;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class BpNetwork {
	static Socket m_Socket = null;
	static InputStream m_InputStream;
	boolean m_RecvThread_Suspend;
	private static BpNetwork m_BpNetwork = null;
	DataInputStream m_SocketDataReader;
	static final int m_nMaxProcPacket = 20;
	static boolean m_SocketConnected = false;
	private static final int MAX_RECV_BUFFER = 4096;

	private boolean m_CompliteGetData;

	private String m_DomainName;
	private String m_IpName;
	private int m_Port;

	private boolean m_IsDomainConnect;
	private boolean m_IsIpConnect;

	private byte[] m_SendBuf;
	private static Handler m_RecvHander;
	private Handler mHander;
	private RecvThread m_RecvThread = null;

	/**
	 * Reads through the outer m_SocketDataReader field, fetched again on every pass, so after a
	 * reconnect the running thread reads the new socket's stream.
	 */
	class RecvThread extends Thread {

		public int m_DataLength = 0;
		private static final int MAX_RECV_BUFFER = 4096;
		public byte[] m_RecvBuffer;
		static final int m_nMaxProcPacket = 20;
		private Handler mHander;

		/**
		 * 네트워크 시간 체크
		 */
		private double m_CurrentNowTime = 0;
		private double m_TimeGetRate = 0;
		private double m_ErrorTime = 0;

		RecvThread() 
		{
			m_RecvBuffer = new byte[1024];
			m_CurrentNowTime = System.currentTimeMillis();
		}

		public void SetHander(Handler Hander) {
			mHander = Hander;
		}

		public void run() 
		{
			m_SocketConnected = true;
			while (true) 
			{
				// interrupted() clears the flag as it tests it; an interrupt does not unblock a
				// socket read, so a stop takes effect only once the read returns.
				if (Thread.interrupted()) 
				{
					break;
				}

				/**
				 *	네트워크 시간
				 */	
				m_TimeGetRate = System.currentTimeMillis() - m_CurrentNowTime;
				m_CurrentNowTime = System.currentTimeMillis();

				try {
					// Blocks until at least one byte arrives, the stream ends (-1) or an error
					// occurs, and reads at most 1024 bytes. With a nonzero length the stream does
					// not return 0, so the 0 branch is reached through the catch.
					m_DataLength = m_SocketDataReader.read(m_RecvBuffer, 0,
							1024);
				} catch (IOException e) {
					e.printStackTrace();
					// A failed read means the connection is cut, handled as 0 below.
					m_DataLength = 0;
				}

				// End of stream (-1) is retried every 100 ms until about 10000 ms of such passes add
				// up, then receiving stops as for a cut connection.
				if (m_DataLength == -1) 
				{
					m_ErrorTime += m_TimeGetRate;

					if (m_ErrorTime < 10000) 
					{
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							break;
						}
						continue;
					} else {
						m_SocketConnected = false;
						// Called from this thread, RecvStop interrupts it and clears m_RecvThread,
						// so a later connect or RecvStart creates a new thread.
						RecvStop();
						break;
					}
				} 
				else if (m_DataLength != 0) 
				{
					// Only the first m_DataLength bytes are new; the next read refills the same
					// buffer.
					Natives.nativeNetwork_DataRecv(m_RecvBuffer, m_DataLength);
				} 
				else // m_DataLength == 0 일 경우 접속 상태 끊김
				{
					m_SocketConnected = false;
					System.out.println("m_DataLength == 0");
					RecvStop();
					break;
				}
			}
		}
	}

	private final int HEADERSIZE = 2;
	public int m_DataLength = 0;
	public byte[] m_RecvBuffer;

	BpNetwork() 
	{

		m_RecvBuffer = new byte[1024];
		m_RecvThread_Suspend = false;
	}

	public static BpNetwork GetInstance() 
	{
		if (m_BpNetwork == null)
			m_BpNetwork = new BpNetwork();
		return m_BpNetwork;
	}

	public void Disconnecte() {

		try {
			if (m_Socket != null) 
			{
				m_Socket.shutdownInput();
				m_Socket.shutdownOutput();
				m_Socket.close();

			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		m_Socket = null;

	}

	/**
	 * Returns 0 once the socket opens and -1 when the name does not resolve or the connection
	 * fails. On failure m_Socket still refers to the earlier socket, if there was one.
	 */
	public int ConnectWithDomainAdress(String Domain, int Port)
	{
		if (m_Socket != null) 
		{
			try 
			{
				m_Socket.shutdownInput();
				m_Socket.shutdownOutput();
				m_Socket.close();
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
		}
		try 
		{
			InetAddress ip = InetAddress.getByName(Domain);

			m_Socket = new Socket(ip.getHostAddress(), Port);
		} 
		catch (UnknownHostException e) 
		{
			e.printStackTrace();
			return -1;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			return -1;
		}

		if (m_Socket != null) 
		{
			try 
			{
				m_InputStream = m_Socket.getInputStream();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}

			try 
			{
				m_SocketDataReader = new DataInputStream(m_Socket
						.getInputStream());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// A thread left from an earlier connection keeps running and reads the new stream, so a
		// thread is started only when none is recorded.
		if (m_RecvThread == null) 
		{
			m_RecvThread = new RecvThread();
			m_RecvThread.setDaemon(true);
			m_RecvThread.SetHander(m_RecvHander);
			m_RecvThread.start();
		}
		m_CompliteGetData = false;
		m_IsDomainConnect = true;
		m_DomainName = Domain;
		m_Port = Port;
		return 0;
	}
	
	/**
	 * Like ConnectWithDomainAdress, this starts the receive thread when none runs.
	 */
	public int Connect(String Adress, int Port) 
	{
		if (m_Socket != null) 
		{
			try 
			{
				m_Socket.shutdownInput();
				m_Socket.shutdownOutput();
				m_Socket.close();
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
		}
		try 
		{
			m_Socket = new Socket(Adress, Port);

		} 
		catch (UnknownHostException e) 
		{
			e.printStackTrace();
			return -1;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			return -1;
		}

		if (m_Socket != null) 
		{
			try 
			{
				m_InputStream = m_Socket.getInputStream();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}

			try 
			{
				m_SocketDataReader = new DataInputStream(m_Socket
						.getInputStream());
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		if (m_RecvThread == null) 
		{
			m_RecvThread = new RecvThread();
			m_RecvThread.setDaemon(true);
			m_RecvThread.SetHander(m_RecvHander);
			m_RecvThread.start();
		}
		m_CompliteGetData = false;
		m_IsIpConnect 	= true;
		m_Port 			= Port;
		return 0;
	}


	/**
	 * Writes size bytes from the start of buffer and always returns 0. A write failure is only
	 * printed, and with no socket the call throws NullPointerException.
	 */
	public int Send(byte[] buffer, int size) 
	{
		try 
		{ 
			m_Socket.getOutputStream().write(buffer, 0, size);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return 0;
	}

	public boolean IsRecvDataCompite() 
	{
		return m_CompliteGetData;
	}

	/**
	 * Socket.isConnected stays true after close, so the isClosed check is what rejects a closed
	 * socket; true only when every check passes.
	 */
	public boolean IsSocketConnectable() 
	{
		
		if (m_Socket == null) return false;
		if (!m_Socket.isBound()) return false;
		if (m_Socket.isClosed()) return false;
		if (!m_Socket.isConnected()) return false;
		if (m_Socket.isInputShutdown()) return false;
		if (m_Socket.isOutputShutdown()) return false;
		
		return true;
	}
	
	public void RecvStop() 
	{
		if (m_RecvThread != null) 
		{
			m_RecvThread.interrupt();
			m_RecvThread = null;
			m_RecvThread_Suspend = true;
		}
	}

	/**
	 * Starts a new receive thread only once RecvStop has run, as that is the only code that sets
	 * the flag.
	 */
	public void RecvStart() 
	{
		if (m_RecvThread_Suspend) 
		{
			m_RecvThread = new RecvThread();
			m_RecvThread.setDaemon(true);
			m_RecvThread.SetHander(m_RecvHander);
			m_RecvThread.start();
		}
	}

}
