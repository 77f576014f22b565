package com.GalroRen.ListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lists the cells in their order, each row a CustomAdapterView, so that a clicked position indexes
 * InstantListView's m_Devices.
 */
public class CustomAdapter extends BaseAdapter {
	private Context m_Context;
	private ArrayList<SuperStarKMusicCell> m_Devices;
	
	public CustomAdapter(Context context, ArrayList<SuperStarKMusicCell> devices)
	{
		m_Context = context;
		m_Devices = devices;
	}
	
	public void TestDataADD(ArrayList<SuperStarKMusicCell> devices)
	{
		m_Devices = devices;
	}
	
	@Override
	public int getCount() {
		return m_Devices.size();
	}

	@Override
	public Object getItem(int position) {
		return m_Devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new CustomAdapterView(m_Context, m_Devices.get(position));
	}
}
