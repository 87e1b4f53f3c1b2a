/*
 * Checks the room 179 panel code, the room 181 circle code, how wrong entries are cleared, the
 * countdown switches and the locks of room 118.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class PuzzleTest extends Harness {
	// Panel keys 1-9 in room 179, three a row.
	void panel(int... digits){
		// Example: digit 5 is column 4 % 3 = 1 and row 4 / 3 = 1, so the tap lands at (70, 92).
		for(int d : digits) tap(40 + 30 * ((d - 1) % 3), 65 + 27 * ((d - 1) / 3));
	}

	// The six circles of room 181.
	void exit(int... circles){
		// Circle c is at x 40 + 32c; circle 5 is at 200.
		for(int c : circles) tap(40 + 32 * c, 90);
	}

	@Test
	public void panelCodeOpensTheWarpTo181WhoseCodeOpens180(){
		GameMain g = newGame();
		// Before the code is entered, this tap leaves the player in room 0.
		tap(80, 85);
		assertEquals(0, flee.nowSceneID);
		tap(160, 85);
		tick(6);
		panel(5, 2, 4, 6, 3, 1);
		// (150, 92) enters the code.
		tap(150, 92);
		assertEquals(1, flee.GID[43][0]);
		assertEquals(1, g.frame);
		move(KeyEvent.KEYCODE_DPAD_DOWN);
		tap(80, 85);
		tick(6);
		assertEquals(181, flee.nowSceneID);
		g.map.obj[6] = g.map.obj[0];
		tick(1);
		tap(120, 35);
		assertEquals(181, flee.nowSceneID);
		exit(2, 3, 4, 1, 5, 0);
		assertEquals(1, flee.GID[51][0]);
		assertText(g.ev_text[34]);
		tap(120, 100);
		tap(120, 35);
		tick(20);
		assertEquals(180, flee.nowSceneID);
		assertText(g.ev_text[24]);
	}

	@Test
	public void wrongCodesClearTheEntry(){
		GameMain g = newGame();
		tap(160, 85);
		tick(6);
		panel(1, 2);
		tap(150, 92);
		assertEquals(0, g.nowPass);
		panel(5, 2, 4, 6, 3, 2);
		tap(150, 92);
		assertEquals(-1, flee.GID[43][0]);
		// (210, 92) clears the entry.
		tap(210, 92);
		assertEquals(0, g.nowPass);
		assertEquals(-1, g.password[0]);

		flee.GID[43][0] = 1;
		move(KeyEvent.KEYCODE_DPAD_DOWN);
		tap(80, 85);
		tick(6);
		// Six circles in the wrong order reset every entry to -1.
		exit(0, 1, 2, 3, 4, 5);
		assertEquals(0, g.nowPass);
		assertArrayEquals(new int[]{-1, -1, -1, -1, -1, -1}, g.password);
		assertEquals(-1, flee.GID[51][0]);
	}

	@Test
	public void switchesInOrderDuringTheCountdown(){
		GameMain g = newGame();
		tap(120, 112);
		tap(120, 60);
		int[] x = {70, 100, 130, 160, 190};
		// Five switches, left to right.
		for(int i = 0; i < 5; i++) tap(x[i], 30);
		assertEquals(1, flee.GID[53][0]);
		assertText(g.ev_text[27]);
	}

	@Test
	public void room118LocksOpenInOrder(){
		GameMain g = newGame();
		flee.items[5] = flee.GID[9][0] = 1;
		move(KeyEvent.KEYCODE_DPAD_UP);
		tap(170, 60);
		assertText(g.ev_text[8]);
		select(0);
		tap(70, 60);
		assertText(g.ev_text[6]);
		select(1);
		tap(70, 60);
		assertEquals(1, flee.GID[10][0]);
		assertEquals(-1, flee.GID[12][0]);
		tap(100, 100);
		tap(170, 60);
		// Lock 12 opens only after another frame.
		tick(1);
		assertEquals(1, flee.GID[12][0]);
		assertText(g.ev_text[29]);
	}
}
