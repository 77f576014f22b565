/*
 * Shows the game's fixed dialogs: an indeterminate progress spinner, an exit confirmation, a pause
 * notice, and an out-of-storage notice whose only button ends the process. One instance is shared
 * through the static mDialog, which is set either by GetInstance or by any direct construction.
 * The exit and pause dialogs use boolean flags so that repeated calls do not stack copies. Their
 * buttons resume the ViewRenderer when the user carries on.
 */
package com.GalroRen.Dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.NDKRender.ViewRenderer;

public class DialogDraw 
{
	public static final int e_SystemDialog_NotEnoughMemory			= 0 ;
	
	
	AlertDialog.Builder m_alt_bld; 	
	AlertDialog.Builder m_alt_bld2;   
	AlertDialog.Builder m_alt_bld3;
	
	AlertDialog alert2; 
	
	private ViewRenderer  m_ViewRenderer;	
	private Context  m_Context;
	private ProgressDialog m_Dialog;
	private boolean m_IsPause;
	private boolean m_IsExit;
	
	public DialogDraw(Context i_Context, ViewRenderer i_ViewRenderer)
	{
		m_Context = i_Context;
		m_ViewRenderer = i_ViewRenderer;
		m_alt_bld = new AlertDialog.Builder(m_Context); 	
		m_alt_bld2 = new AlertDialog.Builder(m_Context);
		m_alt_bld3 = new AlertDialog.Builder(m_Context);
		m_IsPause = false;
		m_IsExit = false;
		
		// Any constructed instance replaces the shared one, so GetInstance returns the newest
		// instance, not necessarily the one it created itself.
		mDialog = this;
	}	
	
	public static DialogDraw  mDialog= null;
	
	public static DialogDraw GetInstance()
	{		
		if(mDialog == null)
		{
			// SuperStarK's instance is passed as the Context that every dialog here is built on.
			mDialog = new DialogDraw( SuperStarK.GetInstance(),
										ViewRenderer.GetInstance());
		}		
		return mDialog;
	}

	
	public void DialogProgress()
	{		
		m_Dialog = ProgressDialog.show(m_Context, "", "게임을 설치 중입니다. 잠시만 기다려 주세요...", true);
	}
	
	public void Dialog_NowLoading()
	{
		m_Dialog = ProgressDialog.show(m_Context, "Please Wait", "Now Loading....", true);
	}
	
	public void DialogProgressDismiss()
	{
		// Requires an earlier DialogProgress or Dialog_NowLoading call, otherwise m_Dialog is
		// null. Only the latest spinner is held, so two show calls before one dismiss leave the
		// first spinner on screen.
		m_Dialog.dismiss();	
	}
	
	public void DialogExit()
	{		 
		// m_IsExit stays true while the dialog is open and is cleared only by the negative button,
		// so repeated back presses show it once.
		if(!m_IsExit)
		{
			m_IsExit = true;
			m_alt_bld.setMessage("게임을 종료하시겠습니까?").setCancelable(
					false).setPositiveButton("예",
					new DialogInterface.OnClickListener() {					
						public void onClick(DialogInterface dialog, int id) {
							// Ends the whole process at once, with no lifecycle callbacks.
							System.exit(0);
						}
					}).setNegativeButton("아니요",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {						
							dialog.cancel();
							// Restarts rendering after the user declines to quit.
							m_ViewRenderer.onResume();
							m_IsExit = false;						
							 
						}
					});
			AlertDialog alert = m_alt_bld.create();
			alert.setTitle("종료");
			alert.show();
		}
	}
	
	public void DialogPause()
	{
		if(!m_IsPause)
		{
			m_IsPause = true;
			// A fresh builder each time keeps buttons from an earlier pause dialog off this one.
			m_alt_bld2 = new AlertDialog.Builder(m_Context);
			m_alt_bld2.setMessage("OK를 누르면 계속 진행합니다.").setCancelable(
						false).setPositiveButton("OK",
						new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int id) { 
								dialog.cancel(); 
								m_ViewRenderer.onResume();
								m_IsPause = false; 
								 
							} 
						}); 			
			alert2= m_alt_bld2.create();			
			alert2.setTitle("일시정지"); 			
			    
			alert2.show(); 
		}
	}
	
	public boolean isDialogPause()
	{
		// True only while the most recent pause dialog is on screen; false before the first pause.
		return alert2 != null && alert2.isShowing();	
	}		
	
	public void DialogExptionNotEnoughMemory()
	{		 
		// Unlike exit and pause there is no flag, so each call shows another copy, and the only
		// button exits the process.
		m_alt_bld3.setMessage("저장공간 부족으로 게임을 진행할 수 없습니다.\n저장공간을 확보하신 뒤에 다시 실행시켜 주십시요.").setCancelable(
				false).setPositiveButton("종료",
				new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int id) {
						System.exit(0);
					}
				});			
			
		
		AlertDialog alert = m_alt_bld3.create();		 
		alert.setTitle("저장공간 부족");
		alert.show();
	}
}
