/*
 * Checks that entering room 118 without the key ends at the title, and that with the key the
 * player enters.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class RefusedRoomTest extends Harness {
	@Test
	public void room118RefusesAPlayerWithoutTheKey(){
		GameMain g = newGame();
		// No wait after the key: mode 5 starts at once, and its text shows after 12 frames.
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(5, g.gMode);
		tick(12);
		assertText(g.ev_text[32]);
		tap(100, 100);
		assertTrue(canvas.scene instanceof Title);
	}

	@Test
	public void room118LetsTheKeyIn(){
		GameMain g = newGame();
		flee.items[5] = 1;
		move(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(118, flee.nowSceneID);
		assertEquals(1, g.gMode);
	}
}
