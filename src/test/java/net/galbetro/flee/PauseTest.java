/*
 * Checks that pausing, resuming and recreating the surface reload the textures and the room.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest extends Harness {
	@Test
	public void resumingReloadsTexturesAndTheRoom(){
		GameMain g = newGame();
		int texture = g.imgItem.texID;
		mapData room = g.map;
		controller.pause().resume();
		// Replays surface creation as after a lost context, so the scene's init3D runs.
		surface();
		assertNotEquals(texture, g.imgItem.texID);
		assertNotSame(room, g.map);
		assertNotNull(g.map.imgBack);
		tick(6);
		assertEquals(1, g.gMode);
		assertEquals(0, flee.nowSceneID);
	}
}
