package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

public class mTexture {
	public int texID;
	public int width, height;		//使用部分
	public int texWidth, texHeight;	//テクスチャ全体

	public mTexture(int texID, int width, int height, int texWidth, int texHeight){
		this.texID = texID;
		this.width = width;
		this.height = height;
		this.texWidth = texWidth;
		this.texHeight = texHeight;
	}

	// Draws the part (sx, sy, w, h) of the picture with its top left at x, y.
	public void draw(GL10 gl, float x, float y, float sx, float sy, float w, float h){
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texID);
		Graphics3D.quad(gl, x, y, w, h, sx / texWidth, sy / texHeight, (sx + w) / texWidth, (sy + h) / texHeight);
	}

	public void delete(GL10 gl){
		gl.glDeleteTextures(1, new int[]{texID}, 0);
	}
}
