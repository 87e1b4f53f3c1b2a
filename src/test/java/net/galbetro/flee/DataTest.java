/*
 * Checks the save file's byte layout and its round trip, that a missing save changes nothing, how
 * text lines are split, and the room-file parser on a room built here.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import java.io.FileInputStream;

import org.junit.Test;

import net.galbetro.mylib.Utility;

public class DataTest extends Harness {
	@Test
	public void saveLayoutRoundTrips() throws Exception {
		flee.nowSceneID = 163;
		flee.GID[3][1] = 7;
		flee.items[9] = 2;
		assertTrue(activity.saveData());
		byte[] file = new byte[flee.SAVE_SIZE];
		try(FileInputStream in = activity.openFileInput(flee.SAVE_NAME)){
			assertEquals(flee.SAVE_SIZE, in.read(file));
		}
		assertEquals(163, Utility.Byte4toInteger(file, 0));
		// After the 4-byte scene id, GID holds 2 ints per row: GID[3][1] is int 3*2+1 = 7, at byte
		// 4 + 28 = 32.
		assertEquals(7, Utility.Byte4toInteger(file, 4 + (3 * 2 + 1) * 4));
		// Items begin after the scene id and the 2048 bytes of GID.
		assertEquals(2, Utility.Byte4toInteger(file, 4 + 2048 + 9 * 4));
		// initData clears the values, so only loadData can bring them back.
		activity.initData();
		assertTrue(activity.loadData());
		assertEquals(163, flee.nowSceneID);
		assertEquals(7, flee.GID[3][1]);
		assertEquals(2, flee.items[9]);
	}

	@Test
	public void missingSaveLeavesTheGameAsItIs(){
		flee.nowSceneID = 5;
		assertFalse(activity.checkSaveData());
		assertFalse(activity.loadData());
		assertEquals(5, flee.nowSceneID);
	}

	@Test
	public void loadTextSplitsCrlfLinesAndTurnsBackslashNIntoABreak(){
		String[] lines = new String[GameMain.NUM_TEXTS];
		activity.loadText(lines, R.raw.txt_event);
		assertEquals("The door is locked.", lines[2]);
		assertEquals("An alarm sounds!\nThree minutes left.", lines[4]);
		assertEquals("Saving failed.", lines[35]);
	}

	@Test
	public void roomFileReader(){
		GameMain g = newGame();
		// 248 ints: the 27-int header groups, a 150-int block, a 70-int block and one final int.
		int[] room = new int[3 + 2 + 1 + 1 + 1 + 1 + 8 + 1 + 7 + 2 + 150 + 70 + 1];
		int[] head = {2, 1, 1, 10, 11, 1, 4, 0, 0, 118, -1, 163, -1, -1, 9, -1, -1, 1, 11, 0, 40, 100, 1, -1, 1, 1, 11};
		System.arraycopy(head, 0, room, 0, head.length);
		// Index 149 of the 150 block is ev_list[9][14], since 149 = 9*15 + 14.
		room[head.length + 149] = 3;
		// Index 69 of the 70 block is warp[9][6], since 69 = 9*7 + 6.
		room[head.length + 150 + 69] = 181;
		// The last int becomes bgmID.
		room[room.length - 1] = 2;
		byte[] dat = new byte[room.length * 4];
		// Each int is written big-endian, the way the parser reads it.
		for(int i = 0; i < room.length; i++) Utility.IntegerToByte4(dat, room[i], i * 4);
		g.map = new mapData(gl);
		g.loadScene_org(dat);
		assertEquals(11, g.map.mdata[1][0]);
		assertEquals(4, g.map.img_list[0]);
		assertArrayEquals(new int[]{118, -1, 163, -1}, g.map.neighbor);
		assertArrayEquals(new int[]{-1, 9, -1, -1}, g.map.neighbor_flg);
		assertArrayEquals(new int[]{11, 0, 40, 100, 1, -1, 1}, g.map.obj_list[0]);
		assertEquals(11, g.map.img_obj_list[0]);
		assertEquals(3, g.map.ev_list[9][14]);
		assertEquals(181, g.map.warp[9][6]);
		assertEquals(2, g.map.bgmID);
	}
}
