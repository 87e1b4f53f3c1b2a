/*
 * Walking east twice from room 175 sets mode 8 and leads through the ending's texts back to the
 * title.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class EndingTest extends Harness {
	@Test
	public void eastOf175LeadsThroughTheEndingToTheTitle(){
		newGame();
		flee.GID[9][0] = 1;
		move(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(8, game().gMode);
		tick(9);
		Ending ending = (Ending)canvas.scene;
		tick(300);
		assertText(ending.texts[1]);
		tick(300);
		assertTrue(canvas.scene instanceof Title);
	}
}
