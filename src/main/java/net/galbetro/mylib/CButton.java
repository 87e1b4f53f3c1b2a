/*
 * A Sprite positioned by its centre; check both hit-tests a point and switches the frame between
 * the pushed and normal frames.
 */
package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

// A button whose position is its centre.
public class CButton extends Sprite {
	int normal, pushed;

	public CButton(mTexture img, int w, int h, int cols, int rows){
		super(img, w, h, cols, rows);
	}

	public void setFrames(int normal, int pushed){
		this.normal = normal;
		this.pushed = pushed;
		frame = normal;
	}

	public void paint(GL10 gl, float ofx, float ofy){
		// Anchor 4 is the centre of the frame.
		draw_offset(gl, ofx, ofy, 4);
	}

	public boolean check(float x, float y){
		// Example: with w 40 at x 100, x values from 80 to 120 inclusive hit.
		boolean hit = Math.abs(x - this.x) <= w / 2f && Math.abs(y - this.y) <= h / 2f;
		frame = hit ? pushed : normal;
		return hit;
	}
}
