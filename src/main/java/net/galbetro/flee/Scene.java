/*
 * Base of every screen. The canvas calls main, then paint, once per frame, and calls init3D and
 * end3D around the scene's GL data. Setting fEndThread asks the canvas to load the next scene; the
 * draw helpers use the owner's gl in 240x160 units.
 */
package net.galbetro.flee;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.Graphics3D;
import net.galbetro.mylib.mTexture;

//シーン基底クラス
public abstract class Scene {
	public static final int DEFAULT_SCREEN_WIDTH = 240;
	public static final int DEFAULT_SCREEN_HEIGHT = 160;
	public static final int OFF_X = 0;
	public static final int OFF_Y = 0;

	public MyCanvas owner;
	public int gMode;
	public boolean fEndThread;	//シーン終了

	public Scene(MyCanvas owner){
		this.owner = owner;
	}

	public abstract boolean init3D();
	public abstract void end3D();
	public abstract void paint(GL10 gl);
	public abstract void main();
	public abstract int EndFunc();

	void DrImg(mTexture img, int x, int y){
		DrImgA(img, x, y, 255);
	}

	void DrImgA(mTexture img, int x, int y, int alpha){
		// The alpha tints the texture, and the colour is reset to opaque white so later draws are
		// not faded.
		owner.gl.glColor4f(1, 1, 1, alpha / 255f);
		img.draw(owner.gl, x, y, 0, 0, img.width, img.height);
		owner.gl.glColor4f(1, 1, 1, 1);
	}

	void Fill(int x, int y, int w, int h, int argb){
		Graphics3D.fill(owner.gl, x, y, w, h, argb);
	}
}
