package net.galbetro.flee;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExamineTest extends Harness {
	@Test
	public void eventsGiveItemsShowTextsAndHideObjects(){
		GameMain g = newGame();
		assertTrue(g.map.obj[0].visible);
		tap(40, 85);
		assertEquals(4, g.gMode);
		assertEquals(1, flee.items[5]);
		assertText(g.itemlist.dat[5]);
		assertFalse(g.map.obj[0].visible);
		tap(100, 100);
		assertEquals(1, g.gMode);
		assertText(" ");
		tap(40, 85);
		assertEquals(1, flee.items[5]);

		tap(120, 60);
		assertText(g.ev_text[3]);
	}
}
