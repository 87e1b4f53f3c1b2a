/*
 * Riding the lift from room 163 passes room 164 in mode 7 and reaches 166 within 70 frames, then
 * returns.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class LiftTest extends Harness {
	@Test
	public void liftRidesUpAndDown(){
		GameMain g = newGame();
		move(KeyEvent.KEYCODE_DPAD_DOWN);
		tap(120, 80);
		assertEquals(164, flee.nowSceneID);
		assertEquals(7, g.gMode);
		tick(70);
		assertEquals(166, flee.nowSceneID);
		tap(120, 80);
		tick(70);
		assertEquals(163, flee.nowSceneID);
		assertEquals(-1, flee.GID[55][0]);
	}
}
