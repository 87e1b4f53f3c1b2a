/*
 * Checks that the title starts in mode 99 with music playing and hidden buttons, that a tap fades
 * the buttons in, and that Back finishes the app.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import org.junit.Test;

import net.galbetro.mylib.SoundManager;

public class StartTest extends Harness {
	@Test
	public void titleShowsButtonsAfterATapAndBackEndsTheApp() throws Exception {
		Title title = (Title)canvas.scene;
		assertEquals(99, title.gMode);
		// player is private, so it is read by reflection.
		Field player = SoundManager.class.getDeclaredField("player");
		player.setAccessible(true);
		assertTrue(((MediaPlayer)player.get(canvas.MM)).isPlaying());
		assertEquals(0, title.sButton[0].alpha);
		tap(100, 50);
		tick(13);
		assertEquals(0, title.gMode);
		assertEquals(255, title.sButton[2].alpha);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}
}
