/*
 * Checks BPUtilZip.unzip on archives built by the Zip helper. Each call writes at most 40 entries
 * and returns UNZIP_PROGRESS until all are in, then UNZIP_COMPLITE. An entry that leaves the
 * destination throws, and low space returns -1.
 */
package com.GalroRen.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.DalreTo.SuperStarK.GameTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;

public class BPUtilZipTest extends GameTest
{
	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();
	
	@Test
	public void archiveInstallsFortyEntriesACall() throws Exception
	{
		ShadowStatFs.registerStats("/data", 200000, 100000, 100000);
		String[] names = new String[45];
		for(int entry = 0; entry < 45; entry++)
			names[entry] = "songs/" + entry + ".ogg";
		File dest = m_Folder.newFolder();
		BPUtilZip zip = new BPUtilZip();
		// With 45 entries, the first call writes 40; the second, given the same archive again,
		// writes the other 5.
		assertEquals(BPUtilZip.UNZIP_PROGRESS, zip.unzip(Zip(names), dest));
		assertEquals(40, new File(dest, "songs").list().length);
		assertEquals(BPUtilZip.UNZIP_COMPLITE, zip.unzip(Zip(names), dest));
		assertEquals(45, new File(dest, "songs").list().length);
		
		File next = m_Folder.newFolder();
		// A new destination with one entry completes in one call, so the earlier progress does not
		// carry over on the same instance.
		assertEquals(BPUtilZip.UNZIP_COMPLITE, zip.unzip(Zip("first.ogg"), next));
		assertTrue(new File(next, "first.ogg").isFile());
	}
	
	@Test
	public void archiveRefusesEscapesAndLowSpace() throws Exception
	{
		ShadowStatFs.registerStats("/data", 200000, 100000, 100000);
		File dest = m_Folder.newFolder("files");
		assertThrows(IOException.class, () -> new BPUtilZip().unzip(Zip("../evil.ogg"), dest));
		assertFalse(new File(m_Folder.getRoot(), "evil.ogg").exists());
		
		ShadowStatFs.registerStats("/data", 1000, 100, 100);
		// 100 free blocks, 409,600 bytes, make unzip return -1.
		assertEquals(-1, new BPUtilZip().unzip(Zip("first.ogg"), dest));
	}
}
