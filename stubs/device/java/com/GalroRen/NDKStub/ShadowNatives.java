/*
 * Stand-in for the native engine libNDK, which is not in this repository: a plain Robolectric
 * shadow of the native methods of com.GalroRen.JNI.Natives, registered in robolectric.properties.
 * It plays no game. It records each call, its name and arguments, in order, for the start and the
 * tests to read; serves the song list (nativeList_*) from m_Songs, which its caller fills; and
 * answers 0 from nativeUpdate.
 */
package com.GalroRen.NDKStub;

import com.GalroRen.JNI.Natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(Natives.class)
public class ShadowNatives
{
	/** Each call as {name, arguments...}, in order; the engine is called from several threads. */
	public static final List<Object[]> m_Calls = Collections.synchronizedList(new ArrayList<Object[]>());
	
	/** The song list: a list of groups, each a list of songs {singer name, song name, star image}. */
	public static final List<List<String[]>> m_Songs = new ArrayList<List<String[]>>();
	
	/** The arguments of each call of that name, in order. */
	public static List<Object[]> Calls(String name)
	{
		List<Object[]> found = new ArrayList<Object[]>();
		synchronized(m_Calls)
		{
			for(Object[] call : m_Calls)
			{
				if(call[0].equals(name))
					found.add(Arrays.copyOfRange(call, 1, call.length));
			}
		}
		return found;
	}
	
	private static void Record(Object... call)
	{
		m_Calls.add(call);
	}
	
	/** Robolectric does not reset a shadow named in robolectric.properties: the caller does. */
	public static void reset()
	{
		m_Calls.clear();
		m_Songs.clear();
	}
	
	@Implementation
	protected static void nativeInit(String path) { Record("nativeInit", path); }
	
	@Implementation
	protected static void nativeInAppPurchaseFailed(int errorCode) { Record("nativeInAppPurchaseFailed", errorCode); }
	
	@Implementation
	protected static void nativeInAppPurchaseFinish() { Record("nativeInAppPurchaseFinish"); }
	
	@Implementation
	protected static void nativeResize(int x, int y, int width, int height, boolean bRetina) { Record("nativeResize", x, y, width, height, bRetina); }
	
	@Implementation
	protected static void nativePause() { Record("nativePause"); }
	
	@Implementation
	protected static void nativeResume() { Record("nativeResume"); }
	
	@Implementation
	protected static void nativeRender() { Record("nativeRender"); }
	
	@Implementation
	protected static int nativeUpdate(int msDiff, long time)
	{
		Record("nativeUpdate", msDiff, time);
		return 0;
	}
	
	@Implementation
	protected static void nativeUpdateTouch(int nState, int nCount, int[] arrTouch) { Record("nativeUpdateTouch", nState, nCount, arrTouch.clone()); }
	
	@Implementation
	protected static void nativeCustomInstantDialog_SystemCallback_Touched(int index) { Record("nativeCustomInstantDialog_SystemCallback_Touched", index); }
	
	@Implementation
	protected static int nativeList_GroupNum_Get()
	{
		Record("nativeList_GroupNum_Get");
		return m_Songs.size();
	}
	
	@Implementation
	protected static int nativeList_GroupCellNum_Get(int groupIndex)
	{
		Record("nativeList_GroupCellNum_Get", groupIndex);
		return m_Songs.get(groupIndex).size();
	}
	
	// InstantListView passes the group first, then the song's index in it.
	@Implementation
	protected static String nativeList_SingerName_Get(int group, int index)
	{
		Record("nativeList_SingerName_Get", group, index);
		return m_Songs.get(group).get(index)[0];
	}
	
	@Implementation
	protected static String nativeList_SongName_Get(int group, int index)
	{
		Record("nativeList_SongName_Get", group, index);
		return m_Songs.get(group).get(index)[1];
	}
	
	@Implementation
	protected static String nativeList_StarNum_Get(int group, int index)
	{
		Record("nativeList_StarNum_Get", group, index);
		return m_Songs.get(group).get(index)[2];
	}
	
	@Implementation
	protected static void nativeList_ListSelect(int type, int value, int musicHash, int music) { Record("nativeList_ListSelect", type, value, musicHash, music); }
	
	// The receive thread reuses its buffer, so the received bytes are copied.
	@Implementation
	protected static void nativeNetwork_DataRecv(byte[] data, int size) { Record("nativeNetwork_DataRecv", Arrays.copyOf(data, size), size); }
}
