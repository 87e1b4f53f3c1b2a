/*
 * Runs itself as a JUnit test through JUnitCore and exits with status 0 only when it passes,
 * printing each failure's trace. After start-up and after each recognised input line, show prints
 * the text fields, soft-key labels, scene, room, held and selected item indexes, the playing music
 * resource and any started intent. An unrecognised command prints the usage line and skips that
 * dump.
 */
package net.galbetro.flee;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import net.galbetro.mylib.SoundManager;

// Stands in for the phone: starts the flee activity under Robolectric, plays the GL thread's part
// with the GL10 stand-in, 20 ticks a second, and takes typed lines from standard input.
@RunWith(RobolectricTestRunner.class)
public class PhoneConsole {
	static final String[] SOFTKEYS = {"SKIP", "MENU", "ITEM", "BACK"};
	ActivityController<flee> controller;
	MyCanvas canvas;
	GL10 gl = GLStandIn.create();

	public static void main(String[] args){
		Result result = JUnitCore.runClasses(PhoneConsole.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(flee.class).setup();
		canvas = controller.get().findViewById(R.id.Main);
		surface();
		tick();
		show("start");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null; ){
			String[] w = line.trim().split("\\s+");
			switch(w[0]){
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "soft": tap(w[1].equals("left") ? 20 : 220, 152); break;
			case "key": key(w[1]); break;
			case "wait": for(int i = Integer.parseInt(w[1]); i > 0; i--) tick(); break;
			case "pause": controller.pause().resume(); surface(); tick(); break;
			default:
				System.out.println("? tap X Y | key up|down|left|right|back | soft left|right | wait N | pause");
				continue;
			}
			show(line);
		}
	}

	void surface(){
		canvas.onSurfaceCreated(gl, null);
		canvas.onSurfaceChanged(gl, canvas.getWidth(), canvas.getHeight());
	}

	void tick() throws InterruptedException {
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		canvas.onDrawFrame(gl);
	}

	void tap(float x, float y) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		float vx = x * canvas.getWidth() / Scene.DEFAULT_SCREEN_WIDTH, vy = y * canvas.getHeight() / Scene.DEFAULT_SCREEN_HEIGHT;
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, vx, vy, 0));
		tick();
	}

	void key(String name) throws InterruptedException {
		int code = switch(name){
			case "up" -> KeyEvent.KEYCODE_DPAD_UP;
			case "down" -> KeyEvent.KEYCODE_DPAD_DOWN;
			case "left" -> KeyEvent.KEYCODE_DPAD_LEFT;
			case "right" -> KeyEvent.KEYCODE_DPAD_RIGHT;
			default -> KeyEvent.KEYCODE_BACK;
		};
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		tick();
	}

	void show(String line) throws Exception {
		System.out.println("> " + line);
		System.out.println("  text: \"" + flee.textField.getText() + "\"  name: \"" + flee.textName.getText() + "\"  info: \"" + flee.textInfo.getText() + "\"");
		System.out.println("  soft keys: " + label(canvas.softkeyL) + " | " + label(canvas.softkeyR));
		Scene scene = canvas.scene;
		System.out.println("  scene: " + (scene == null ? "none" : scene.getClass().getSimpleName() + " gMode " + scene.gMode)
				+ "  room: " + flee.nowSceneID + "  items: " + held(flee.items) + "  selected: " + held(flee.sel_items));
		Field f = SoundManager.class.getDeclaredField("player");
		f.setAccessible(true);
		MediaPlayer player = (MediaPlayer)f.get(canvas.MM);
		System.out.println("  music: " + (player != null && player.isPlaying()
				? canvas.getResources().getResourceEntryName(shadowOf(player).getSourceResId()) : "none"));
		Intent next = shadowOf(controller.get()).peekNextStartedActivity();
		if(next != null) System.out.println("  started: " + next.getAction() + " " + next.getData());
		if(controller.get().isFinishing()) System.out.println("  the activity has finished");
	}

	static String label(int n){
		return n < 6 ? "-" : SOFTKEYS[n - 6];
	}

	static List<Integer> held(int[] items){
		List<Integer> list = new ArrayList<Integer>();
		for(int i = 0; i < items.length; i++) if(items[i] != 0) list.add(i);
		return list;
	}
}
