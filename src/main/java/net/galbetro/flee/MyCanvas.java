/*
 * A GLSurfaceView that is its own renderer and draws on demand: while resumed, a self-reposting
 * Runnable requests a frame every 50 ms. Touches and d-pad keys arrive on the UI thread and are
 * buffered under the messages lock. Each onDrawFrame copies that input into TouchID, keyMap and
 * touch_x/touch_y, handles queued messages, then runs scene.main and scene.paint. It then draws
 * the fade overlay and soft keys in the 240x160 scene space and clears the input. When the scene
 * sets fEndThread, the frame ends with end3D and the subclass's loadScene, which swaps scenes.
 * Bitmaps become textures after being padded to power-of-two sizes.
 */
package net.galbetro.flee;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import net.galbetro.mylib.Graphics3D;
import net.galbetro.mylib.SoundManager;
import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

//描画・入力・シーン管理
public abstract class MyCanvas extends GLSurfaceView implements GLSurfaceView.Renderer {
	/**
	 * Set by onSurfaceChanged; static, so every canvas and scene reads the same surface size.
	 */
	public static int NOW_SCREEN_WIDTH, NOW_SCREEN_HEIGHT;
	static final int SOFTKEY_W = 40, SOFTKEY_H = 16;

	public Scene scene;
	public int gMode;
	public boolean fDraw, fTitle, fEffect_End;
	public SoundManager MM;
	public Graphics3D g3d;
	public GL10 gl;
	public flee app;
	/**
	 * Valid only while scene.main and scene.paint run in one frame; onDrawFrame resets it to -1
	 * afterwards.
	 */
	public int TouchID = -1;		//0:タップ 8,7,6,5:上下右左 -1:なし
	public float touch_x, touch_y;
	public int keyMap;				//2:左ソフトキー 1:右ソフトキー

	/**
	 * Soft key numbers; -1 hides the key and also turns off its touch zone in onTouchEvent.
	 */
	int softkeyL = -1, softkeyR = -1;
	private Sprite sSoftkey;
	/**
	 * Written on the UI thread and read on the GL thread, so both sides lock on messages.
	 */
	private int nextTouchID = -1, nextKeyMap;
	private float next_x, next_y;
	private final ArrayList<Integer> messages = new ArrayList<Integer>();
	/**
	 * For type 1, effectAlpha climbs from 0 to 255 by 25*effectSpeed per frame; for type 2 it
	 * falls from 255 to 0 at the same rate.
	 */
	private int effect, effectSpeed, effectAlpha;	//1:フェードアウト 2:フェードイン
	/**
	 * Reposts itself, so a single post keeps requesting a frame every 50 ms until removeCallbacks
	 * stops it.
	 */
	private final Runnable ticker = new Runnable(){
		public void run(){
			requestRender();
			postDelayed(this, 50);
		}
	};

	public MyCanvas(Context context, AttributeSet attrs){
		super(context, attrs);
		// The context must be the flee activity, or the cast throws.
		app = (flee)context;
		MM = new SoundManager(context);
		setRenderer(this);
		// With WHEN_DIRTY, frames come only from the ticker's requestRender calls.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		setFocusableInTouchMode(true);
	}

	public abstract void init();
	public abstract void loadScene();
	public abstract void EndFunc();

	/**
	 * Also runs after the GL context is lost, when all texture names are gone, so the soft key
	 * sheet is rebuilt every time. A null scene means first start (init); otherwise the current
	 * scene only reloads its GL data.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		this.gl = gl;
		g3d = new Graphics3D(gl);
		// The sheet holds 1 column by 4 rows of 40x16 frames.
		sSoftkey = new Sprite(loadTexture(loadImage(R.drawable.softkey)), SOFTKEY_W, SOFTKEY_H, 1, 4);
		if(scene == null) init();
		else scene.init3D();	//コンテキスト消失後の再読み込み
	}

	public void onSurfaceChanged(GL10 gl, int width, int height){
		NOW_SCREEN_WIDTH = width;
		NOW_SCREEN_HEIGHT = height;
		// onDrawFrame does nothing until a surface size is known; onPause clears this again.
		fDraw = true;
	}

	public void onDrawFrame(GL10 gl){
		if(!fDraw || scene == null) return;
		// The swap happens under the lock so one frame sees a consistent touch or key, and events
		// arriving mid-frame wait for the next frame.
		synchronized(messages){
			TouchID = nextTouchID;
			keyMap = nextKeyMap;
			touch_x = next_x;
			touch_y = next_y;
			nextTouchID = -1;
			nextKeyMap = 0;
			// Message 3 only flags the scene to end, so the switch happens at the end of this
			// frame; message 2 ends the app at once.
			for(int m : messages){
				if(m == 3){
					fTitle = true;
					scene.fEndThread = true;
				}else if(m == 2){
					EndFunc();
					app.finish();
				}
			}
			messages.clear();
		}
		scene.main();
		// The viewport is set again after scene.paint, because paint may have changed it before
		// the 2D overlay is drawn.
		gl.glViewport(0, 0, NOW_SCREEN_WIDTH, NOW_SCREEN_HEIGHT);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		scene.paint(gl);

		gl.glViewport(0, 0, NOW_SCREEN_WIDTH, NOW_SCREEN_HEIGHT);
		g3d.bind2D(Scene.DEFAULT_SCREEN_WIDTH, Scene.DEFAULT_SCREEN_HEIGHT);
		// Example: a fade-out at speed 2 gives 50, 100, 150, 200, 250, then 300, which is clamped
		// to 255 on the sixth frame. Effect stays 1, so the screen stays black until endEffect or
		// startEffect; a finished fade-in sets effect to 0 and the overlay stops.
		if(effect == 1 && (effectAlpha += 25 * effectSpeed) >= 255){
			effectAlpha = 255;
			fEffect_End = true;
		}else if(effect == 2 && (effectAlpha -= 25 * effectSpeed) <= 0){
			effect = 0;
			fEffect_End = true;
		}
		// With alpha in the top byte and RGB left at 0, the overlay is black.
		if(effect != 0) Graphics3D.fill(gl, 0, 0, Scene.DEFAULT_SCREEN_WIDTH, Scene.DEFAULT_SCREEN_HEIGHT, effectAlpha << 24);
		drawSoftkey(softkeyL, 0);
		drawSoftkey(softkeyR, Scene.DEFAULT_SCREEN_WIDTH - SOFTKEY_W);
		// Input lasts exactly one frame.
		TouchID = -1;
		keyMap = 0;

		// The switch runs after drawing, so the old scene finishes its last frame; the soft keys
		// are hidden until the new scene sets its own.
		if(scene.fEndThread){
			scene.end3D();
			softkeyL = softkeyR = -1;
			loadScene();
		}
	}

	private void drawSoftkey(int n, int x){
		if(n < 0) return;
		// Soft key numbers 6 to 9 select sheet frames 0 to 3.
		sSoftkey.setFrame(n - 6);
		sSoftkey.setPosition(x, Scene.DEFAULT_SCREEN_HEIGHT - SOFTKEY_H);
		sSoftkey.draw(gl, 0);
	}

	@Override
	public void onResume(){
		super.onResume();
		// Removing first keeps repeated resumes from running two tickers at once.
		removeCallbacks(ticker);
		post(ticker);
	}

	@Override
	public void onPause(){
		super.onPause();
		removeCallbacks(ticker);
		// Drawing stays off until onSurfaceChanged runs again.
		fDraw = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Only presses are used; returning true keeps the rest of the gesture coming to this view.
		if(event.getAction() != MotionEvent.ACTION_DOWN) return true;
		// Scales view pixels into the 240x160 scene space. On a 480x320 view, a press at (40, 304)
		// becomes (20, 152): inside the bottom 16-unit band and the left 40 units, so it is the
		// left soft key if that key is shown.
		float x = event.getX() * Scene.DEFAULT_SCREEN_WIDTH / getWidth();
		float y = event.getY() * Scene.DEFAULT_SCREEN_HEIGHT / getHeight();
		boolean bottom = y >= Scene.DEFAULT_SCREEN_HEIGHT - SOFTKEY_H;
		synchronized(messages){
			// Soft keys win over taps; a press on a hidden soft key's area counts as an ordinary
			// tap.
			if(bottom && x < SOFTKEY_W && softkeyL != -1) nextKeyMap = 2;
			else if(bottom && x >= Scene.DEFAULT_SCREEN_WIDTH - SOFTKEY_W && softkeyR != -1) nextKeyMap = 1;
			else{
				nextTouchID = 0;
				next_x = x;
				next_y = y;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		int id;
		switch(keyCode){
		case KeyEvent.KEYCODE_DPAD_UP: id = 8; break;
		case KeyEvent.KEYCODE_DPAD_DOWN: id = 7; break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: id = 6; break;
		case KeyEvent.KEYCODE_DPAD_LEFT: id = 5; break;
		// Back and other keys go to the default handling.
		default: return super.onKeyDown(keyCode, event);
		}
		synchronized(messages){
			// D-pad input leaves the stored touch coordinates as they were.
			nextTouchID = id;
		}
		return true;
	}

	// 3: back to the title, 2: end the app (sent on the title).
	public void stackMessage(int m){
		// Messages are handled in order at the start of the next drawn frame.
		synchronized(messages){
			messages.add(m);
		}
	}

	public void startEffect(int type, int speed){
		effect = type;
		effectSpeed = speed;
		// A fade-out starts transparent, a fade-in starts opaque.
		effectAlpha = type == 1 ? 0 : 255;
		fEffect_End = false;
	}

	public void endEffect(){
		effect = 0;
		fEffect_End = false;
	}

	// 6 SKIP, 7 MENU, 8 ITEM, 9 BACK, -1 none
	public void SetSoftkeyL(int n){
		softkeyL = n;
	}

	public void SetSoftkeyR(int n){
		softkeyR = n;
	}

	public Bitmap loadImage(int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// inScaled false keeps the resource's own pixel size, so the frame sizes given to Sprite
		// match the image.
		opt.inScaled = false;
		return BitmapFactory.decodeResource(getResources(), resId, opt);
	}

	public mTexture loadTexture(Bitmap bmp){
		return loadTexture2(bmp, bmp.getWidth(), bmp.getHeight());
	}

	// The texture is the bitmap widened to powers of two; w x h of it is used.
	public mTexture loadTexture2(Bitmap bmp, int w, int h){
		// Example: a 240x160 bitmap is padded to 256x256; the mTexture keeps 240x160 as its used
		// size and 256x256 for texture coordinates.
		int tw = 1, th = 1;
		while(tw < bmp.getWidth()) tw <<= 1;
		while(th < bmp.getHeight()) th <<= 1;
		if(tw != bmp.getWidth() || th != bmp.getHeight()){
			Bitmap pot = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
			new Canvas(pot).drawBitmap(bmp, 0, 0, null);
			// The caller's bitmap is recycled here or below, so it must not be used after this
			// call.
			bmp.recycle();
			bmp = pot;
		}
		int[] id = new int[1];
		// gl is set only in onSurfaceCreated, so textures can be loaded only after that, on the GL
		// thread.
		gl.glGenTextures(1, id, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
		// Nearest filtering keeps each texel a hard-edged pixel when the 240x160 space is scaled
		// up.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		bmp.recycle();
		return new mTexture(id[0], w, h, tw, th);
	}
}
