/*
 * Builds a big-endian binary packet in a fixed 512-byte buffer. A call to InitSendBuf clears the
 * buffer and reserves the header, the Set methods append fields at m_nSendSize, and MakePacket
 * writes the header and returns a copy trimmed to the written length.
 */
package com.GalroRen.IAP;

import java.util.Arrays;

public class KR_SKTPurchaseNetwork
{
	static final int  MAX_GXG_HEADER_SIZE	 = 12;	
	
	byte[] m_SendBuf = new byte[512];
	int m_nSendSize = 0;						// 전송할 버퍼에 쌓인 크기.
	
	public void InitSendBuf()
	{
		Arrays.fill( m_SendBuf, (byte)0);
		m_nSendSize = 0;
		m_nSendSize += 8; // 사이즈 헤더 + 타입
	}
	
	public void SetByte(byte byVal)
	{
		// Every Set method writes at m_nSendSize and advances it; writing past byte 512 throws
		// ArrayIndexOutOfBoundsException.
		m_SendBuf[m_nSendSize++] = (byte)(byVal & 0xff);
	}
	
	public void SetShort(short shVal)
	{
		m_SendBuf[m_nSendSize++] = (byte)( (shVal >> 8) & 0xff);
		m_SendBuf[m_nSendSize++] = (byte)(shVal & 0xff);
	}
	
	public void SetInt(int nVal)
	{
		m_SendBuf[m_nSendSize++] = (byte)( (nVal >> 24) & 0xff);
		m_SendBuf[m_nSendSize++] = (byte)( (nVal >> 16) & 0xff );
		m_SendBuf[m_nSendSize++] = (byte)( (nVal >> 8) & 0xff );
		m_SendBuf[m_nSendSize++] = (byte)(nVal & 0xff);
	}
	
	public void SetString(String str, int nLen)
	{
		// Writes a fixed-width field of nLen bytes, copying at most the string's length and
		// zero-padding the rest. For example, "AB" with nLen 5 gives 'A','B',0,0,0 and advances
		// the size by 5.
		int nCopyLen = nLen;
		if( nCopyLen > str.length() )
		{
			nCopyLen = str.length();
		}
		
		for(int i = 0; i < nLen; i++ )
		{
			m_SendBuf[m_nSendSize + i] = 0;
		}
		
		System.arraycopy(str.getBytes(), 0, m_SendBuf, m_nSendSize, nCopyLen);
		m_nSendSize += nLen;
	}
	
	public byte[] MakePacket(int nPacketMsg)
	{
		int i=0;
		
		// 헤더: 크기(2) + 메시지(4) + 예약(2)
		m_SendBuf[i++] = (byte)( (m_nSendSize >> 8) & 0xff);
		// The size field counts the header too. For example, InitSendBuf followed by one SetInt
		// gives size 12, written as 0x00 0x0C.
		m_SendBuf[i++] = (byte)(m_nSendSize & 0xff);
		m_SendBuf[i++] = (byte)( (nPacketMsg >> 24) & 0xff);
		m_SendBuf[i++] = (byte)( (nPacketMsg >> 16) & 0xff);
		m_SendBuf[i++] = (byte)( (nPacketMsg >> 8) & 0xff);
		m_SendBuf[i++] = (byte)( nPacketMsg & 0xff);
		m_SendBuf[i++] = 0;
		m_SendBuf[i++] = 0;
		
		// The buffer is not reset here, so calling MakePacket again without InitSendBuf returns
		// the same bytes.
		byte[] byRealBuf = new byte[m_nSendSize];
		System.arraycopy(m_SendBuf, 0, byRealBuf, 0, m_nSendSize);
		return byRealBuf ;
		
	}
}
