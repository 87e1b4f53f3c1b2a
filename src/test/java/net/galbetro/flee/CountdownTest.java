/*
 * Starting the countdown, then moving its start time three minutes back, brings mode 10 and its
 * text, then the title.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import org.junit.Test;

public class CountdownTest extends Harness {
	@Test
	public void timeUpShowsItsSceneThenTheTitle(){
		GameMain g = newGame();
		tap(120, 112);
		assertEquals(1, flee.GID[56][0]);
		assertText(g.ev_text[4]);
		assertEquals(-1, canvas.softkeyL);
		tick(100);
		assertEquals(1, g.gMode);
		// 180000 ms is three minutes, so the next frame sees the time as up.
		g.startTime -= 180000;
		tick(1);
		assertEquals(10, g.gMode);
		tick(48);
		assertText(g.ev_text[28]);
		tick(80);
		assertTrue(canvas.scene instanceof Title);
	}
}
