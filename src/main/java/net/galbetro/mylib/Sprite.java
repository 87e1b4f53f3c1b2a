package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
	public float x, y;
	public int frame;
	public boolean visible = true;
	public int alpha = 255;
	public int blend;				//1:加算
	public int[] color = {255, 255, 255};
	protected mTexture img;
	protected int w, h, cols, frames;

	public Sprite(mTexture img, int w, int h){
		this(img, w, h, img.width / w, img.height / h);
	}

	// cols x rows frames of w x h, numbered row by row.
	public Sprite(mTexture img, int w, int h, int cols, int rows){
		this.img = img;
		this.w = w;
		this.h = h;
		this.cols = cols;
		frames = cols * rows;
	}

	public void setFrame(int frame){
		this.frame = frame;
	}

	public void nextFrame(){
		frame = (frame + 1) % frames;
	}

	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
	}

	public void draw(GL10 gl, int anchor){
		draw_offset(gl, 0, 0, anchor);
	}

	// Top left at x, y.
	public void draw(GL10 gl, float x, float y){
		draw_offset(gl, x - this.x, y - this.y, 0);
	}

	// anchor: point of a 3x3 grid over the frame, row by row (0 top left, 4 centre, 7 bottom centre).
	public void draw_offset(GL10 gl, float ofx, float ofy, int anchor){
		if(!visible) return;
		gl.glColor4f(color[0] / 255f, color[1] / 255f, color[2] / 255f, alpha / 255f);
		if(blend == 1) gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		img.draw(gl, x + ofx - anchor % 3 * w / 2f, y + ofy - anchor / 3 * h / 2f, frame % cols * w, frame / cols * h, w, h);
		if(blend == 1) gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1, 1, 1, 1);
	}
}
