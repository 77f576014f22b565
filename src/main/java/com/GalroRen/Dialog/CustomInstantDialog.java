/*
 * Holds one reusable Android alert dialog whose title, body text and up to ten button labels are
 * filled in step by step and then shown. A caller gets the shared instance with
 * CustomInstantDialog_Get, calls CustomInstantDialog_Reset, sets the title and body, adds button
 * labels in order, then calls CustomInstantDialog_Active to build and show the dialog. Each button
 * press closes the dialog and reports that button's index to native code through Natives.
 * CustomInstantDialog_Disable dismisses the dialog from the most recent Active call. Title, body
 * and labels are also kept in fields so the getters can read them back.
 */
package com.GalroRen.Dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.JNI.Natives;
import com.GalroRen.NDKRender.ViewRenderer;

public class CustomInstantDialog 
{
	public static final int e_CustomInstantDialog_Active 		= 0 ;
	public static final int e_CustomInstantDialog_Disable 		= 1 ;	
	public static final int e_CustomInstantDialog_Reset 		= 2 ;
	public static final int e_CustomInstantDialog_TitleSet 		= 3 ;
	public static final int e_CustomInstantDialog_TitleGet 		= 4 ;
	public static final int e_CustomInstantDialog_BodyMessage_Set = 5 ;	
	public static final int e_CustomInstantDialog_BodyMessage_Get = 6 ;
	public static final int e_CustomInstatnDialog_ExtraButtomMessage_ADD = 7 ;
	public static final int e_CustomInstantDialog_ExtraButtonMessage_Get = 8 ;
	public static final int e_CustomInstantDialog_ExtraButtonMessage_GetCount = 9 ;
	
	/**
	 * Created on the first CustomInstantDialog_Get call and never cleared in this class, so every
	 * caller works on the same builder and button list.
	 */
	private static CustomInstantDialog m_CustomInstantDialog = null ;		/*singleton*/
	private SuperStarK m_SuperStarK = null;
	private ProgressDialog m_Dialog;
	private ViewRenderer  m_ViewRenderer;
	AlertDialog.Builder m_DialogBuilder ;
	AlertDialog m_AlertDialog = null ;
	AlertDialog.Builder m_alt_bld;
	
	/**
	 * Holds m_MaxButtonNum slots filled from index 0 upward; m_NowButtonNum is both the count and
	 * the next free slot.
	 */
	private String[] m_ButtonMessage ;
	private int m_NowButtonNum = 0 ; 
	private final int m_MaxButtonNum = 10;
	
	private String m_TitleMessage ;
	private String m_BodyMessage ;
		
	
	CustomInstantDialog()
	{
		// Always true here, because the field starts out null; the context has to be fetched
		// before the builders below are created, since they need it.
		if( m_SuperStarK == null )
		{
			CustomInstantDialog_MainContext_Set();
		}
		m_alt_bld	     = new AlertDialog.Builder(m_SuperStarK);
		m_DialogBuilder  = new AlertDialog.Builder(m_SuperStarK);		
		m_ViewRenderer   = ViewRenderer.GetInstance();
	
		
		m_ButtonMessage  = new String[m_MaxButtonNum];
		m_NowButtonNum	= 0;		
	}
	
	
	public static CustomInstantDialog CustomInstantDialog_Get() 
    {
        if(m_CustomInstantDialog == null) 
        {
        	m_CustomInstantDialog = new CustomInstantDialog(); 
        }        
        return m_CustomInstantDialog;
    }
	
	void CustomInstantDialog_MainContext_Set()
	{
		m_SuperStarK  = SuperStarK.GetInstance() ;		
	}
		
	/**
	 * New builders drop the title, body, cancelable flag and buttons of the previous dialog, and
	 * the count goes back to 0. The cached title and body strings and the old label texts are not
	 * cleared, so the getters return old values until they are set again.
	 */
	public void CustomInstantDialog_Reset()
	{
		m_alt_bld	     = new AlertDialog.Builder(m_SuperStarK);
		m_DialogBuilder  = new AlertDialog.Builder(m_SuperStarK);		
		m_NowButtonNum	= 0;
	}
	
	public void CustomInstantDialog_TitleSet(String i_TitleMessage)
	{
		m_DialogBuilder.setTitle(i_TitleMessage) ;
		m_TitleMessage = i_TitleMessage;
	}
	
	public String CustomInstantDialog_TitleGet()
	{
		return m_TitleMessage ;
	}
	
	public void CustomInstantDialog_BodyMessage_Set(String i_BodyMessage)
	{
		m_DialogBuilder.setMessage(i_BodyMessage) ;
		m_BodyMessage = i_BodyMessage ;
	}
	
	public String CustomInstantDialog_BodyMessage_Get()
	{
		return m_BodyMessage ;
	}
	
	/**
	 * Appends at the current count, so labels keep the order in which they were added. At most 10
	 * adds are allowed between resets; an eleventh throws ArrayIndexOutOfBoundsException.
	 */
	public void CustomInstatnDialog_ExtraButtomMessage_ADD(String i_ExtraButtonMessage)
	{
		Log.i("CustomInstatnDialog_ExtraButtomMessage_ADD", "message : " + i_ExtraButtonMessage);
		m_ButtonMessage[m_NowButtonNum] = i_ExtraButtonMessage ;
		m_NowButtonNum++ ;		
	}
	
	/**
	 * The index is checked only against the array size, not the count, so an index at or past the
	 * count returns text left from before a reset, or null for a slot never filled.
	 */
	public String CustomInstantDialog_ExtraButtonMessage_Get(int i_Index)
	{
		return m_ButtonMessage[i_Index];
	}
	
	public int CustomInstantDialog_ExtraButtonMessage_GetCount()
	{
		return m_NowButtonNum;
	}
	
	
	/**
	 * Each added label becomes a button, and the dialog is made non-cancelable so it can only be
	 * closed through a button.
	 */
	public void CustomInstantDialog_Active()
	{
		m_DialogBuilder.setCancelable(false);		 
	   
		
		for(int buttonIndex = 0 ; buttonIndex < m_NowButtonNum ; buttonIndex++)
		{
			Log.i("CustomInstantDialog_Active", "buttonIndex : " + buttonIndex);
			final int index = buttonIndex;
			// Index 0 is always the positive button, even when it is the only one; a single label
			// therefore gives one positive button and no negative one.
			if( buttonIndex == 0 )
			{		
				m_DialogBuilder.setPositiveButton(m_ButtonMessage[buttonIndex], new DialogInterface.OnClickListener() {			
					public void onClick(DialogInterface dialog, int id) {			
						dialog.cancel();
						Natives.nativeCustomInstantDialog_SystemCallback_Touched(0);
					}
				});
			}
			else if( (buttonIndex+1) == m_NowButtonNum )
			{			
				// Reached only for the last of two or more labels; with two labels, index 0 is
				// positive and index 1 is negative.
				m_DialogBuilder.setNegativeButton(m_ButtonMessage[buttonIndex], new DialogInterface.OnClickListener() {			
					public void onClick(DialogInterface dialog, int id) {			
						dialog.cancel();
						Natives.nativeCustomInstantDialog_SystemCallback_Touched(index);
					}
				});		
			}
			else
			{
				// A middle button is the neutral one, between the first and the last.
				m_DialogBuilder.setNeutralButton(m_ButtonMessage[buttonIndex], new DialogInterface.OnClickListener() {			
					// With four labels, indices 1 and 2 both take this branch, and the builder
					// keeps the text and listener from the later call, index 2.
					public void onClick(DialogInterface dialog, int id) {			
						dialog.cancel();
						Natives.nativeCustomInstantDialog_SystemCallback_Touched(index);
					}
				});		
			}
		}
		    
		// The dialog is built from everything set on the builder since the last reset, so this
		// must come after the set and add calls. Calling Active again without a reset shows
		// another dialog, and only the newest one is kept for Disable.
		m_AlertDialog = m_DialogBuilder.create();
		
		m_AlertDialog.show() ;	
	}
	
	
	public void CustomInstantDialog_Disable()
	{
		Log.i("CustomInstantDialog_Disable", "start");
		// Does nothing before the first Active call.
		if( m_AlertDialog != null )
			m_AlertDialog.dismiss();
		
		Log.i("CustomInstantDialog_Disable", "end");
	}
	
}
