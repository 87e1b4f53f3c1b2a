/*
 * Checks that NEW GAME plays the opening into room 0 with item 35, and that the left soft key
 * skips it.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest extends Harness {
	@Test
	public void openingPlaysIntoRoom0(){
		titleButton(100);
		tick(1);
		Opening opening = (Opening)canvas.scene;
		tick(41);
		assertText(opening.texts[0]);
		tick(900);
		assertEquals(1, game().gMode);
		assertEquals(0, flee.nowSceneID);
		assertEquals(1, flee.items[35]);
	}

	@Test
	public void leftSoftKeySkipsTheOpening(){
		titleButton(100);
		tick(1);
		softLeft();
		tick(12);
		assertTrue(canvas.scene instanceof GameMain);
	}
}
