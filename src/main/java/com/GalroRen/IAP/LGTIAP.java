/*
 * Runs a carrier-billed in-app purchase. IAP_Purchase maps a product code to a price and a point
 * amount, then shows a consent dialog and a confirmation dialog, then binds the IBillSocket
 * billing service. Once the service is bound, the connection listener starts PurchaseThread and a
 * WaitThread timer. PurchaseThread connects to the billing server, sends the packet from
 * MakePurchasePacket and reads replies until one decides the outcome. Results come back as Message
 * codes to m_Handler, which reports to native code through Natives, shows a result dialog and
 * unbinds; PriceID and PointID carry the purchase between these steps.
 */
package com.GalroRen.IAP;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.JNI.Natives;
import com.lguplus.common.bill.IBillSocket;

import java.io.UnsupportedEncodingException;

public class LGTIAP
{
	/**
	 * Opcodes compared against the 32-bit value in bytes 2 to 5 of each reply that PurchaseThread
	 * reads; the first is also the opcode of the request that MakePurchasePacket wraps.
	 */
	final int COMM_BP_CHARGE_PURCHASE = 0x00040000;
	final int COMM_BP_CHARGE_EXCUTE = 0x00040001;
	final int COMM_BP_RESERVED_ERROR = 0x00008002;
	/**
	 * Fallback result text, kept until a reply or a service error message replaces it; WaitThread
	 * also posts it when its timer runs out.
	 */
	final String m_strDefaultError = "LG U+ 과금 실패. 재시도하여 주세요.";
	
	public static final int e_Purcahse_Item = 0;
	ProgressDialog m_dlgProgress = null;
	
	/**
	 * Collects the latest result text under the "Result" extra; both handleMessage and the
	 * connection listener overwrite it.
	 */
	Intent m_intentResult = new Intent();
	
	private final String m_APP_ID = "YOUR_LGT_APP_ID";
	private final String m_BP_IP = "203.0.113.10";
	private final int m_BP_PORT = 20040;
	
	/**
	 * Set by IAP_Purchase and read later by the confirmation dialog and by MakePurchasePacket on
	 * the worker thread, so calling IAP_Purchase again before the packet is built changes the
	 * amount sent.
	 */
	private int PriceID = 0;
	private String PointID = new String();
	
	private IBillSocket mBillSock;
	AlertDialog.Builder m_alt_bld;
	AlertDialog.Builder m_alt_bld2;
	AlertDialog.Builder m_alt_bld3;
	
	/**
	 * The product code is matched ignoring case; for example "0003AC0C002" sets PriceID to 3300
	 * and PointID to "3000" before the consent dialog opens. An unknown code reports failure code
	 * 1 to native code and shows a notice without binding anything.
	 */
	public void IAP_Purchase(String productID)
	{
		// 상품아이디에 따라 참조
		if (productID.equalsIgnoreCase("0003AC0C001")) {
			PriceID = 1100;
			PointID = "1000";
		}
		else if (productID.equalsIgnoreCase("0003AC0C002")) {
			PriceID = 3300;
			PointID = "3000";
		}
		else if (productID.equalsIgnoreCase("0003AC0C003")) {
			PriceID = 5500;
			PointID = "5000";
		}
		else if (productID.equalsIgnoreCase("0003AC0C004")) {
			PriceID = 11000;
			PointID = "10000";
		}
		else if (productID.equalsIgnoreCase("0003AC0C005")) {
			PriceID = 30000;
			PointID = "30000";
		}
		else {
			Natives.nativeInAppPurchaseFailed(1);
			m_alt_bld3.setMessage("잘못된 과금코드 입니다.").setCancelable(false).setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) { }
			});
			AlertDialog alert3 = m_alt_bld3.create();
			alert3.setTitle("결제 안내");
			alert3.show();
			return;
		}
		
		// Copied into a final local so that the nested click listener can log it.
		final String shit = productID;
		
		// 팝업창 띄우기 (내용 입력)
		m_alt_bld.setMessage("해당 아이템 구매 시 실제 요금이 발생할 수 있으며,\n"+
				"상품 특성상 청약 철회가 불가합니다.\n"+
				"또한 사용자의 부주의, 아이들 또는 타인에 의해\n" +
				"부분유료 상품이 구매된 경우에도 환불이\n" +
				"불가능 하오니 주의하시기 바랍니다.\n\n" +
				"위 부분유료화 과금청구 내용에 동의 하십니까?")
		       .setCancelable(false)
		       .setPositiveButton("동의", new DialogInterface.OnClickListener() { //동의
		           public void onClick(DialogInterface dialog, int id) {
		        	   
		        	   // Shows PointID and PriceID as set above; in this dialog the positive
		        	   // button cancels and the negative button buys.
		        	   m_alt_bld2.setMessage("상품명 : "+PointID +" 포인트\n\n"+"결제금액 : "+ PriceID +" 원\n\n"
		                		+ PointID + " 포인트 결제시 실제 현금 "+PriceID+" 원이 결제 됩니다.\n" + "결제 하시겠습니까?")
		       			.setCancelable(false)
		       		   		.setPositiveButton("취소", new DialogInterface.OnClickListener() { //취소
		       		   			public void onClick(DialogInterface dialog, int id) 
		       		   			{
		       		   				// Declining at this step reports failure code 1 to native
		       		   				// code, the same code used when the consent dialog is
		       		   				// declined.
		       		   				Natives.nativeInAppPurchaseFailed(1);
		       		   			}
							})
		       			.setNegativeButton("구매", new DialogInterface.OnClickListener() { //구매
									public void onClick(DialogInterface dialog, int id) 
									{
							        	   dialog.cancel();
							        	   
							        		Log.i("IAP_Purchase", "IAP_Purchase "+shit);
							        		try
							        		{
							        			SuperStarK app = SuperStarK.GetInstance();
							        			Intent i = new Intent(IBillSocket.class.getName());
												// Binding is asynchronous, so nothing is sent until
												// mLGTConnectListener.onServiceConnected runs, and
												// the intent carries only the interface name as its
												// action. Exceptions here are only printed, so
												// native code gets no result report if binding
												// throws.
												app.bindService(i, mLGTConnectListener, app.GetInstance().BIND_AUTO_CREATE);
							        		}
							        		catch ( Exception e )
							        		{
							        			e.printStackTrace();
							        		}
									}
								});
			   					AlertDialog alert2 = m_alt_bld2.create();
								alert2.setTitle("결제 안내");
								alert2.show();
		           	}})
		       .setNegativeButton("취소", new DialogInterface.OnClickListener() { //취소
		           	public void onClick(DialogInterface dialog, int id) {
		           		dialog.cancel();
		           		Natives.nativeInAppPurchaseFailed(1);
		           	}
		       });
		AlertDialog alert = m_alt_bld.create();
		alert.setTitle("부분유료화 과금 동의 안내");
		alert.show();
	}
	
	public void IAP_Cancle()
	{
		
	}
	
	/**
	 * Runs on the purchase thread and appends fields in a fixed order: a header int, two byte
	 * fields, the device line number, two version strings, the app id, the device model, then
	 * PriceID. MakePacket wraps the buffer with the purchase opcode.
	 */
	byte[] MakePurchasePacket() 
	{
		KR_SKTPurchaseNetwork tps = new KR_SKTPurchaseNetwork();
		tps.InitSendBuf();
		TelephonyManager tm = (TelephonyManager)SuperStarK.GetInstance().getSystemService(Context.TELEPHONY_SERVICE);
		tps.SetInt(232);
		tps.SetByte((byte)12);
		tps.SetByte((byte)71);
		tps.SetString(tm.getLine1Number(), 50);
		tps.SetString("v1.0.0",	20);
		tps.SetString("v1.0.2",	20);
		tps.SetString(m_APP_ID,	20);
		tps.SetString(Build.MODEL, 20);
		tps.SetByte((byte)0);
		tps.SetByte((byte)0);
		tps.SetInt(PriceID);		// PURCHASE_COST
		tps.SetInt(0);
		tps.SetString("", 20);
		tps.SetString("", 20);
		return tps.MakePacket(COMM_BP_CHARGE_PURCHASE);
	}
	
	/**
	 * Created without an explicit Looper, so it belongs to the thread that constructs LGTIAP, and
	 * that thread must have a Looper. Worker threads post here, so the dialogs and native
	 * callbacks run on that thread; each handled code reports to native code, shows a result
	 * dialog and unbinds the billing service.
	 */
	public Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// For messages sent without an object, such as codes 1 and 4, msg.obj is null and the
			// extra is set to null.
			m_intentResult.putExtra("Result", (String)msg.obj);
			
			switch(msg.what)
			{
				case e_Purcahse_Item:
				{
					Natives.nativeInAppPurchaseFinish();
					
					m_alt_bld3.setMessage("선택하신 상품에 대한 결제가 성공적으로 처리되었습니다.")
				    .setCancelable(false)
				    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int id) {
				    }});
					AlertDialog alert3 = m_alt_bld3.create();
					alert3.setTitle("결제 안내");
					alert3.show();
					UnbindService();
				}
				break;
				// Code 1 is sent by PurchaseThread when readBytes returns no bytes.
				case 1:
				{
					Natives.nativeInAppPurchaseFailed(1);
					
					m_alt_bld3.setMessage("결제에 실패하였습니다.")
				       .setCancelable(false)
				       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				           	}});
					AlertDialog alert3 = m_alt_bld3.create();
					alert3.setTitle("결제 안내");
					alert3.show();
					UnbindService();
				}
				break;
				case 2:
				{
					Natives.nativeInAppPurchaseFailed(1);
					
					m_alt_bld3.setMessage("결제에 실패하였습니다.2")
				       .setCancelable(false)
				       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				           	}});
					AlertDialog alert3 = m_alt_bld3.create();
					alert3.setTitle("결제 안내");
					alert3.show();
					UnbindService();
				}
				break;
				// Code 3 means the server sent an error reply; msg.obj holds the decoded text,
				// which is shown as is.
				case 3:
				{
					Natives.nativeInAppPurchaseFailed(1);
					
					m_alt_bld3.setMessage(msg.obj.toString())
				       .setCancelable(false)
				       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				           	}});
					AlertDialog alert3 = m_alt_bld3.create();
					alert3.setTitle("결제 안내");
					alert3.show();
					UnbindService();
				}
				break;
				// Code 4 means a reply carried an opcode that none of the switch cases expects.
				case 4:
				{
					Natives.nativeInAppPurchaseFailed(1);
					
					m_alt_bld3.setMessage("결제에 실패하였습니다.4")
				       .setCancelable(false)
				       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				           	}});
					AlertDialog alert3 = m_alt_bld3.create();
					alert3.setTitle("결제 안내");
					alert3.show();
					UnbindService();
				}
				break;
			}
		} 
	};
	
	/**
	 * Started alongside PurchaseThread; after sleeping 20 seconds it posts the default error text
	 * to the handler, but only while m_dlgProgress is non-null.
	 */
	class WaitThread extends Thread 
	{ 
		Handler m_h;
	    public WaitThread(Handler h)
	    {
	    	m_h = h;
	    }
	    
	    public void run()
	    {
	    	try 
	    	{
	    		sleep(20000);
	    		// 시간 오버
	    		if (m_dlgProgress != null) 
	    		{
	    			Message msgSend = Message.obtain(m_h, 0, 0, 0, m_strDefaultError);
	    			m_h.sendMessage(msgSend);
	    		}
			} 
	    	catch (InterruptedException e) 
			{
				e.printStackTrace();
			}	    		
	    }
	}
	
	/**
	 * Pairs with the bindService call in IAP_Purchase; each handled result code calls it once.
	 */
	public void UnbindService()
	{
		SuperStarK app = SuperStarK.GetInstance();
		app.unbindService(mLGTConnectListener);
	}
	
	/**
	 * Runs the network exchange off the UI thread, using the service proxy passed in by
	 * onServiceConnected. When done, it closes the socket and drops its reference on every path.
	 */
	class PurchaseThread extends Thread 
	{ 
		Handler m_h;
		IBillSocket m_bill;
	    public PurchaseThread(Handler h, IBillSocket b)
	    {
	    	m_h = h;
	    	m_bill = b;
	    }
	    public void run()
	    {
	    	boolean bContinue = true;
	    	String strResult = m_strDefaultError;
	    	int nRet = 0;
			
			try 
			{
				// If connect returns false, the exchange is skipped and strResult takes the
				// service's last error text.
				if (m_bill.connect(m_APP_ID, m_BP_IP, m_BP_PORT)) 
				{
					byte[] readBuf = null;
					int nRead = 0;
					byte[] pkt = MakePurchasePacket();
					m_bill.writeBytes(pkt);
					// Loops because COMM_BP_CHARGE_EXCUTE replies keep the loop going until a
					// deciding reply arrives; every other case ends it. Each pass reads into a
					// fresh 1024-byte buffer.
					while (bContinue) {
						readBuf = new byte[1024];
						nRead = m_bill.readBytes(readBuf);
						if (nRead <= 0) {
							strResult = m_bill.getLastErrorMsg();
							Message msg = m_h.obtainMessage(1);
							m_h.sendMessage(msg);
							break;
						}
					
						// Reads bytes 2 to 5 as a big-endian int, masking each byte to undo sign
						// extension. For example, bytes 00 04 00 00 give 0x00040000, the purchase
						// opcode, and 00 00 80 02 give the reserved-error opcode.
						int nVal = ((readBuf[2] << 24) & 0xFF000000 | (readBuf[3] << 16) & 0xFF0000 | (readBuf[4] << 8) & 0xFF00 | readBuf[5] & 0xFF);
					
						switch(nVal)
						{
							case COMM_BP_CHARGE_PURCHASE:
								bContinue = false;
								strResult = "LG U+ 과금성공. 다운로드를 진행합니다.";
								nRet = 1;
								Log.i("complite", strResult);
								Message msg1 = m_h.obtainMessage(0);
								m_h.sendMessage(msg1);
								break;
							// COMM_BP_CHARGE_EXCUTE
							case COMM_BP_CHARGE_EXCUTE:
								Log.i("complite", "COMM_BP_CHARGE_EXCUTE");
								break;
							case COMM_BP_RESERVED_ERROR: 
								{
									bContinue = false;
									// The message length is a big-endian short in bytes 11 and 12,
									// and the text starts at byte 13. It is clamped to the bytes
									// actually read: with nRead 40 and nLen 50, nAvail is 27, so
									// 27 bytes are decoded; a negative length gives 0.
									short nLen = (short) ((readBuf[11] << 8)& 0xFF00 | readBuf[12] & 0xFF);
									int nAvail = Math.min(nRead, readBuf.length) - 13;
									int nMsgLen = Math.max(0, Math.min(nLen, nAvail));
									strResult = new String(readBuf, 13, nMsgLen, "UTF-8").trim();
									Log.i("complite", strResult);
									Message msg = m_h.obtainMessage(3, strResult);				//결제 실패 message
									m_h.sendMessage(msg);		//결제 실패 message send
								}
							 break;
							default:
								bContinue = false;
								Message msg2 = m_h.obtainMessage(4);
								m_h.sendMessage(msg2);
								break;
						}
					}
				} 
				else 
				{
					strResult = m_bill.getLastErrorMsg();
				}
			} 
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
	    	
	    	// Reached after both branches and after caught exceptions, so the service socket is
	    	// closed on every path.
	    	try 
			{
				m_bill.close();
			} 
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			m_bill = null;
	    	// The summary is posted only while m_dlgProgress is non-null. Its code is nRet, which
	    	// is 0, or 1 after a purchase reply.
	    	if (m_dlgProgress != null) 
	    	{
	    		Message msgSend = Message.obtain(m_h, nRet, 0, 0, strResult);
	    		m_h.sendMessage(msgSend);
	    	}
		}
	}
	
	/**
	 * Starts the exchange once the service binds; both threads are daemons, so they do not keep
	 * the JVM alive. A null proxy only records an init-failure text in m_intentResult and starts
	 * no thread, so native code receives no result in that case.
	 */
	private ServiceConnection mLGTConnectListener = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBillSock = IBillSocket.Stub.asInterface(service);
			if (mBillSock != null) 
			{ 
				PurchaseThread t = new PurchaseThread(m_Handler, mBillSock);
				t.setDaemon(true);
				t.start();
				WaitThread t2 = new WaitThread(m_Handler);
				t2.setDaemon(true);
				t2.start(); 
			} 
			else 
			{
				m_intentResult.putExtra("Result", "LG U+ 과금 서비스 초기화 실패.");
			}
		}

		public void onServiceDisconnected(ComponentName name) 
		{
		}
	};
	
	/**
	 * The builders use the activity from SuperStarK.GetInstance(), so that instance must exist
	 * before LGTIAP is constructed; every purchase reuses these three builders.
	 */
	public LGTIAP()
	{
		m_alt_bld = new AlertDialog.Builder(SuperStarK.GetInstance());
		m_alt_bld2 = new AlertDialog.Builder(SuperStarK.GetInstance());
		m_alt_bld3 = new AlertDialog.Builder(SuperStarK.GetInstance());
	}
}
