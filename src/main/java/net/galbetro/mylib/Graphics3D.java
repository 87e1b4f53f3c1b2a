/*
 * Helpers for OpenGL ES 1.x drawing. bind2D sets a top-left-origin orthographic space with alpha
 * blending; quad draws one textured rectangle through two shared direct buffers; fill draws a
 * solid rectangle by turning texturing off for one quad. Since the buffers are static, every draw
 * must come from one thread.
 */
package net.galbetro.mylib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Graphics3D {
	/**
	 * Eight floats each, the four 2D corners of one quad; each quad call overwrites them.
	 */
	private static final FloatBuffer vertices = newBuffer(), texCoords = newBuffer();
	private final GL10 gl;

	public Graphics3D(GL10 gl){
		this.gl = gl;
	}

	private static FloatBuffer newBuffer(){
		// 8 floats of 4 bytes, in native byte order as GL reads client arrays.
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	// w x h units over the current viewport, origin at the top left, textures and alpha on.
	public void bind2D(int w, int h){
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Passing h as bottom and 0 as top makes y grow downward.
		gl.glOrthof(0, w, h, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public static void quad(GL10 gl, float x, float y, float w, float h, float u0, float v0, float u1, float v1){
		// Corners go top left, bottom left, top right, bottom right, forming two triangles as a
		// strip; position(0) rewinds after the puts.
		vertices.put(x).put(y).put(x).put(y + h).put(x + w).put(y).put(x + w).put(y + h).position(0);
		texCoords.put(u0).put(v0).put(u0).put(v1).put(u1).put(v0).put(u1).put(v1).position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	// A rectangle in colour 0xAARRGGBB.
	public static void fill(GL10 gl, float x, float y, float w, float h, int argb){
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// Example: 0x80000000 gives black at alpha 128/255; the unsigned shift keeps the alpha
		// from going negative.
		gl.glColor4f((argb >> 16 & 0xff) / 255f, (argb >> 8 & 0xff) / 255f, (argb & 0xff) / 255f, (argb >>> 24) / 255f);
		// Texture coordinates are ignored while texturing is off.
		quad(gl, x, y, w, h, 0, 0, 0, 0);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
