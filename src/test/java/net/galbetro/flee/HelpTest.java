/*
 * Pressing HELP starts an ACTION_VIEW intent and finishes the activity.
 */
package net.galbetro.flee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class HelpTest extends Harness {
	@Test
	public void helpOpensThePageAndEndsTheActivity(){
		titleButton(150);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(activity.isFinishing());
	}
}
