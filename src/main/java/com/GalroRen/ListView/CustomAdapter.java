/*
 * Backs a ListView with the song cells: count, items and IDs come straight from positions in the
 * list, and getView builds a new CustomAdapterView for each call, ignoring convertView.
 */
package com.GalroRen.ListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lists the cells in their order, each row a CustomAdapterView, so that a clicked position indexes
 * InstantListView's m_Cells.
 */
public class CustomAdapter extends BaseAdapter {
	private Context m_Context;
	private ArrayList<SuperStarKMusicCell> m_Cells;
	
	public CustomAdapter(Context context, ArrayList<SuperStarKMusicCell> cells)
	{
		m_Context = context;
		m_Cells = cells;
	}
	
	public void TestDataADD(ArrayList<SuperStarKMusicCell> cells)
	{
		// The adapter reads this list object itself from now on; it is not copied.
		m_Cells = cells;
	}
	
	@Override
	public int getCount() {
		return m_Cells.size();
	}

	@Override
	public Object getItem(int position) {
		return m_Cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new CustomAdapterView(m_Context, m_Cells.get(position));
	}
}
