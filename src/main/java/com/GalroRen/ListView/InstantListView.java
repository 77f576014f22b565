/*
 * Shows the native side's music list as an overlay on the SuperStarK activity, through a lazily
 * created singleton. Enable_ListView asks native code for the group count, each group's cell count
 * and each cell's text. It builds one SuperStarKMusicCell per cell, hands them to a CustomAdapter
 * and adds the list, inside a padded container, to the activity's content. A tap reports the
 * chosen cell and the last touch-end position back to native code. Disable_ListView detaches the
 * container, and the ListView_Enable flag keeps the two calls alternating, so a repeated call does
 * nothing.
 */
package com.GalroRen.ListView;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.InputEvent.Event;
import com.GalroRen.JNI.Natives;

import java.util.ArrayList;

public class InstantListView {
	public static final int e_ListView_Enable=0;
	public static final int e_ListView_Disable=1;
	private static InstantListView m_InstantListView_Instance=null;
	SuperStarK m_SuperStarK=null;
	ListView m_CustomList=null;
	ArrayList<SuperStarKMusicCell> m_Cells;
	CustomAdapter lvAdapter;
	LinearLayout listContainer;
	int cellNum=0;
	InstantListView( ) {
		
		// The field initialiser leaves this null, so a new object always fetches the activity
		// instance first.
		if(m_SuperStarK==null)
			InstantListView_MainContext_Set();
		m_CustomList=new ListView(m_SuperStarK);
		
	}

	public static InstantListView InstantListView_Get()
	{
		
	if(m_InstantListView_Instance==null)
	m_InstantListView_Instance=new InstantListView( );
	return m_InstantListView_Instance;
	}
	

	void InstantListView_MainContext_Set()
	{
		m_SuperStarK=SuperStarK.GetInstance();
		
	}
	/**
	 * Set by Enable_ListView and cleared by Disable_ListView; Disable relies on it to know that
	 * listContainer exists and has a parent.
	 */
	boolean ListView_Enable=false;
	
	public boolean IsEnable_ListView()
	{
		return ListView_Enable;
	}
	public void Enable_ListView() {
		Log.i("Enable_ListView", "STart" );
		
		if(ListView_Enable==false)
		{
			

			ListView_Enable=true;
			if(null==m_SuperStarK)
				InstantListView_MainContext_Set();
			if(null==m_CustomList)
				m_CustomList=new ListView(m_SuperStarK);
			
			Log.i("Enable_ListView", "2" );
			
			m_CustomList.setAdapter(null);
			m_Cells=new ArrayList<SuperStarKMusicCell>();
			
			int musicGroupNum=Natives.nativeList_GroupNum_Get();
			Log.i("musicGroupNum 1", ""+musicGroupNum);
			String SingerName;
			String SongName;
			String StarNum;
			
			
			for(int groupIndex=0;groupIndex<musicGroupNum;groupIndex++)
			{
				int musicGroupCellNum=Natives.nativeList_GroupCellNum_Get( groupIndex );
				
				Log.i("musicGroupNum", ""+groupIndex);
				Log.i("musicGroupCellNum", ""+musicGroupCellNum);
				
					// The singer name is read once per group from cell 0 and shared by every cell
					// in that group; CustomAdapterView treats it as a logo URL.
					SingerName=Natives.nativeList_SingerName_Get( groupIndex, 0 );
				for(int cellIndex=0;cellIndex<musicGroupCellNum;cellIndex++)
				{
					SongName=Natives.nativeList_SongName_Get( groupIndex, cellIndex );
					StarNum=Natives.nativeList_StarNum_Get( groupIndex, cellIndex );
					Log.i("SingerName", ""+SingerName);
					Log.i("SongName", ""+SongName);
					Log.i("StarImage", ""+StarNum);
					// Cells are added group by group: with two groups of 3 and 1 cells, positions
					// 0 to 2 are group 0 and position 3 is group 1, cell 0.
					SuperStarKMusicCell cell=new SuperStarKMusicCell( groupIndex,cellIndex, SingerName, SongName, StarNum);
					
					m_Cells.add(cell);
				}
			}
			
			lvAdapter = new CustomAdapter(m_SuperStarK, m_Cells);
			
			m_CustomList.setAdapter(lvAdapter);
			
			m_CustomList.setOnItemClickListener( new AdapterView.OnItemClickListener()
			{
				  @Override
				  public void onItemClick(AdapterView<?> parent, View view, int position,
				          long id) {
					  
					  // The position indexes m_Cells directly, so the adapter must list cells in
					  // the same order.
					  SuperStarKMusicCell selectedCell=m_Cells.get( position );
					  // The last touch-end coordinates are cast to int, which drops any fraction.
					  Natives.nativeList_ListSelect( selectedCell.getMusicGruop(),selectedCell.getMusicID(),
							  (int)Event.GetInstance().LeastTouchEndX,(int)Event.GetInstance().LeastTouchEndY);
				    Toast.makeText( m_SuperStarK.getBaseContext(),
				         "You clicked on " + position,
				          Toast.LENGTH_LONG ).show();  
				    
					  
			      }
			});
			
			RelativeLayout.LayoutParams param2 =new RelativeLayout.LayoutParams
					(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			listContainer = new LinearLayout(m_SuperStarK);
			m_CustomList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			listContainer.addView( m_CustomList );
			// Padding of 200 pixels left, 60 top and 20 right and bottom insets the list within
			// the overlay.
			listContainer.setPadding(200, 60, 20, 20);
			// Each enable attaches a new container to the activity, and disable takes it off.
			m_SuperStarK.addContentView(listContainer, param2 );
		
		}
	}

	/**
	 * Call only after Enable_ListView, since m_Cells and lvAdapter are created there. It appends
	 * a placeholder cell at group 0, index 0.
	 */
	public void AddData_ListView(int i) {
		
		cellNum++;
		SuperStarKMusicCell cell = new SuperStarKMusicCell(0,0, "test", "test", "test");
		m_Cells.add(cell);
		// The adapter receives the whole list again, and notifyDataSetChanged redraws the rows.
		lvAdapter.TestDataADD(m_Cells);
		lvAdapter.notifyDataSetChanged();
	}
	
	public void Disable_ListView() {
		Log.i("Disable_ListView", "Start" );
		
		if(ListView_Enable==true)
		{
			ListView_Enable=false;
			if(null==m_SuperStarK)
				InstantListView_MainContext_Set();
			if(null==m_CustomList)
				m_CustomList=new ListView(m_SuperStarK);
			
			// Empties the container and takes it off the activity.
			listContainer.removeAllViews();
			((ViewGroup)listContainer.getParent()).removeView(listContainer);
			Log.i("Disable_ListView", "End" );
		}
		
	}
	
	
}
