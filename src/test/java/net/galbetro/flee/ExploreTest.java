/*
 * Checks moving by buttons, d-pad keys, flag-gated exits and warps, and a flag that redirects an
 * exit.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class ExploreTest extends Harness {
	@Test
	public void buttonsKeysGatesAndWarpsMove(){
		GameMain g = newGame();
		// Tapping the button at (21, 38) warps to room 163 after the 6-frame slide.
		tap(21, 38);
		tick(6);
		assertEquals(163, flee.nowSceneID);
		move(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(0, flee.nowSceneID);

		assertFalse(g.sButton[1].visible);
		move(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(0, flee.nowSceneID);
		// The right exit appears only once flag 9 is set and a frame has run.
		flee.GID[9][0] = 1;
		tick(1);
		assertTrue(g.sButton[1].visible);
		move(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(175, flee.nowSceneID);

		move(KeyEvent.KEYCODE_DPAD_LEFT);
		tap(160, 85);
		tick(6);
		assertEquals(179, flee.nowSceneID);
	}

	@Test
	public void flag17RedirectsMoves(){
		GameMain g = newGame();
		flee.items[5] = 1;
		move(KeyEvent.KEYCODE_DPAD_UP);
		move(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(68, flee.nowSceneID);
		move(KeyEvent.KEYCODE_DPAD_RIGHT);
		tap(70, 112);
		assertText(g.ev_text[9]);
		tap(100, 100);
		move(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(98, flee.nowSceneID);
	}
}
