package net.galbetro.flee;

import static org.junit.Assert.assertEquals;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

// The app as the phone starts it: the flee activity, its canvas ticked with the GL10 stand-in.
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
	ActivityController<flee> controller;
	flee activity;
	MyCanvas canvas;
	GL10 gl = GLStandIn.create();

	@Before
	public void start(){
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(flee.class).setup();
		activity = controller.get();
		canvas = activity.findViewById(R.id.Main);
		surface();
		tick(1);
	}

	void surface(){
		canvas.onSurfaceCreated(gl, null);
		canvas.onSurfaceChanged(gl, 480, 320);
	}

	void tick(int n){
		for(int i = 0; i < n; i++) canvas.onDrawFrame(gl);
	}

	void tap(float x, float y){
		long t = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				x * canvas.getWidth() / Scene.DEFAULT_SCREEN_WIDTH, y * canvas.getHeight() / Scene.DEFAULT_SCREEN_HEIGHT, 0));
		tick(1);
	}

	void key(int code){
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		tick(1);
	}

	void softLeft(){
		tap(20, 152);
	}

	void softRight(){
		tap(220, 152);
	}

	// Selects the item at place i of the item menu.
	void select(int i){
		softLeft();
		tap(30 + 30 * i, 40);
		softLeft();
	}

	// Title: a tap shows the buttons; then one of them (y 100 NEW GAME, 125 CONTINUE, 150 HELP).
	void titleButton(int y){
		tap(100, 50);
		tick(13);
		tap(195, y);
		tick(11);
	}

	GameMain newGame(){
		titleButton(100);
		softLeft();
		tick(20);
		return game();
	}

	GameMain game(){
		return (GameMain)canvas.scene;
	}

	// Moves with a d-pad key and waits for the slide to end.
	void move(int code){
		key(code);
		tick(6);
	}

	void assertText(String text){
		assertEquals(text, flee.textField.getText().toString());
	}
}
