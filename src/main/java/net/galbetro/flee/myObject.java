/*
 * A sprite that draws itself on each call and, for some object IDs, steps a frame counter to
 * animate.
 */
package net.galbetro.flee;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

public class myObject extends Sprite{
	int OBJ_ID=0, STT=0, TRE=-1, GID=-1, layer;
	int frame = 0;

	public myObject(mTexture img, int w, int h){
		super(img,w,h);
	}
	/**
	 * ID 38 is drawn only while frame is 11 to 14 of a 50-tick cycle, showing sprite frames 0 to
	 * 3. IDs 46, 48 and 87 loop over 4 frames, and ID 47 loops over 8.
	 */
	void drawObj(GL10 gl, float ofx, float ofy, int alpha){
		if( OBJ_ID==38 ) {
			if(frame>10 && frame<15) draw_offset(gl, ofx, ofy, 7);
			frame += 1;
			if(frame==50) frame = 0;
			if(frame>10 && frame<15) setFrame(frame-11);
		}
		else if( OBJ_ID == 46 || OBJ_ID == 48 || OBJ_ID == 87 ){
			draw_offset(gl, ofx, ofy, 7);
			frame ++;
			if(frame==4) frame = 0;
			setFrame(frame);
		}
		else if( OBJ_ID == 47){
			draw_offset(gl, ofx, ofy, 7);
			frame ++;
			if(frame==8) frame = 0;
			setFrame(frame);
		}
		else draw_offset(gl, ofx, ofy, 7);
	}
}
