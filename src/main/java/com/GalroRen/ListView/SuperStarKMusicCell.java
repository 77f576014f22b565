package com.GalroRen.ListView;

/**
 * One song of the list: its group and index in the engine's table, the singer name (a logo URL),
 * the song name and the star image's file name.
 */
public class SuperStarKMusicCell {
	private int m_MusicGroup;
	private int m_MusicID;
	private String m_SingerName;
	private String m_SongName;
	private String m_StarNum;
	
	public SuperStarKMusicCell(int group, int id, String singerName, String songName, String starNum)
	{
		m_MusicGroup = group;
		m_MusicID = id;
		m_SingerName = singerName;
		m_SongName = songName;
		m_StarNum = starNum;
	}
	
	public int getMusicGruop() { return m_MusicGroup; }
	public int getMusicID() { return m_MusicID; }
	public String getSingerName() { return m_SingerName; }
	public String getSongName() { return m_SongName; }
	public String getStarNum() { return m_StarNum; }
}
