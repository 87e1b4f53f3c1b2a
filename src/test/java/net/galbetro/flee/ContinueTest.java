/*
 * Checks that title CONTINUE restores the saved room, flags and items, that NEW GAME ignores an
 * existing save, and that CONTINUE with no save plays the opening.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class ContinueTest extends Harness {
	/**
	 * From room 0, sets a flag and an item, walks right into room 175, saves, then presses Back to
	 * reach the title.
	 */
	void saveInRoom175(){
		newGame();
		flee.GID[9][0] = 1;
		flee.items[5] = 1;
		move(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(activity.saveData());
		key(KeyEvent.KEYCODE_BACK);
		tick(1);
	}

	@Test
	public void continueReturnsToTheSavedRoom(){
		saveInRoom175();
		titleButton(125);
		tick(2);
		assertTrue(canvas.scene instanceof GameMain);
		assertEquals(175, flee.nowSceneID);
		assertEquals(1, flee.GID[9][0]);
		assertEquals(1, flee.items[5]);
	}

	@Test
	public void newGameAfterASaveStartsAnew(){
		saveInRoom175();
		titleButton(100);
		tick(1);
		assertTrue(canvas.scene instanceof Opening);
		softLeft();
		// Twenty frames let the skipped opening hand over to the game.
		tick(20);
		assertEquals(0, flee.nowSceneID);
		assertEquals(0, flee.items[5]);
		// A new game always starts with item 35.
		assertEquals(1, flee.items[35]);
	}

	@Test
	public void continueWithoutASavePlaysTheOpening(){
		titleButton(125);
		tick(1);
		assertTrue(canvas.scene instanceof Opening);
	}
}
