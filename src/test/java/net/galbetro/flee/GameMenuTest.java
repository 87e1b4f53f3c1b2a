/*
 * Checks that saving from the game menu writes a file except while the countdown runs, and that
 * the menu's title button and Back both return to the title.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class GameMenuTest extends Harness {
	@Test
	public void saveWritesTheFileUnlessTheCountdownRuns(){
		GameMain g = newGame();
		softRight();
		assertEquals(9, g.gMode);
		tap(120, 60);
		assertText(g.ev_text[30]);
		assertTrue(activity.getFileStreamPath(flee.SAVE_NAME).exists());
		activity.deleteFile(flee.SAVE_NAME);
		flee.GID[56][0] = 1;
		// The countdown flag with a fresh start time makes saving refuse.
		g.startTime = System.currentTimeMillis();
		tap(120, 60);
		assertText(g.ev_text[31]);
		assertFalse(activity.getFileStreamPath(flee.SAVE_NAME).exists());
	}

	@Test
	public void titleButtonAndBackReturnToTheTitle(){
		newGame();
		softRight();
		tap(120, 100);
		assertTrue(canvas.scene instanceof Title);
		tick(1);
		newGame();
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(canvas.scene instanceof Title);
	}
}
