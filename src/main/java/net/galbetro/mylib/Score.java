package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

// Draws numbers from a digit sheet (0-9 then ':', 4 a row), ending at the x given.
public class Score extends Sprite {
	public int numZero;
	int space, anchor;
	boolean fZero;

	public Score(mTexture img, int w, int h, int space, int anchor, boolean fZero){
		super(img, w, h, 4, 3);
		this.space = space;
		this.anchor = anchor;
		this.fZero = fZero;
	}

	public void drawScore(GL10 gl, int value, float x, float y){
		String s = Integer.toString(value);
		while(fZero && s.length() < numZero) s = "0" + s;
		for(int i = 0; i < s.length(); i++){
			setFrame(s.charAt(i) - '0');
			setPosition(x - (s.length() - i) * (w + space), y);
			draw(gl, anchor);
		}
	}
}
