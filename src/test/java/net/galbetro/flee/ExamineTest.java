/*
 * Checks that tapping an object gives its item once, shows text and hides the object, and that the
 * lamp trades the fuse for another item.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class ExamineTest extends Harness {
	@Test
	public void eventsGiveItemsShowTextsAndHideObjects(){
		GameMain g = newGame();
		assertTrue(g.map.obj[0].visible);
		// The first tap gives item 5, shows its name in mode 4, and hides the object.
		tap(40, 85);
		assertEquals(4, g.gMode);
		assertEquals(1, flee.items[5]);
		assertText(g.itemlist.dat[5]);
		assertFalse(g.map.obj[0].visible);
		tap(100, 100);
		assertEquals(1, g.gMode);
		assertText(" ");
		// The hidden object gives nothing more.
		tap(40, 85);
		assertEquals(1, flee.items[5]);

		tap(120, 60);
		assertText(g.ev_text[3]);
	}

	@Test
	public void theLampTakesTheFuse(){
		GameMain g = newGame();
		flee.items[5] = 1;
		move(KeyEvent.KEYCODE_DPAD_UP);
		tap(170, 112);
		assertEquals(1, flee.items[0]);
		tap(100, 100);
		tap(120, 85);
		assertText(g.ev_text[10]);
		select(0);
		tap(120, 85);
		assertEquals(1, flee.items[2]);
		assertEquals(0, flee.items[0]);
	}
}
