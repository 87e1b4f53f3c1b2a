/*
 * Checks item selection, its limit of three and its texts, and that a selected item changes an
 * object's event.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import org.junit.Test;

public class ItemMenuTest extends Harness {
	@Test
	public void selectingShowsTextsAndAtMostThree(){
		GameMain g = newGame();
		for(int i = 1; i <= 4; i++) flee.items[i] = 1;
		softLeft();
		assertEquals(2, g.gMode);
		// The fourth pick is refused, yet its name and info still show.
		for(int i = 0; i < 4; i++) tap(30 + 30 * i, 40);
		assertArrayEquals(new int[]{0, 1, 1, 1, 0}, java.util.Arrays.copyOf(flee.sel_items, 5));
		assertEquals(g.itemlist.dat[4], flee.textName.getText().toString());
		assertEquals(g.item_text[4], flee.textInfo.getText().toString());
		// Tapping a selected item clears it.
		tap(30, 40);
		assertEquals(0, flee.sel_items[1]);
		softLeft();
		assertEquals(1, g.gMode);
	}

	@Test
	public void aSelectedItemOpensItsEvent(){
		GameMain g = newGame();
		flee.items[5] = 1;
		tap(200, 85);
		assertText(g.ev_text[2]);
		tap(100, 100);
		select(0);
		tap(200, 85);
		assertEquals(1, flee.GID[9][0]);
		assertText(g.ev_text[1]);
	}
}
