/*
 * Stores resource ids in 16 music slots and 16 effect slots. playBGM creates a fresh MediaPlayer
 * on each call and releases the one before it. Effects load into a single SoundPool, created on
 * first use with up to 8 streams. stopAll releases the music and pauses the effects;
 * removeAllPhrase also frees the pool and empties every slot.
 */
package net.galbetro.mylib;

import java.util.Arrays;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

// Music slots play through MediaPlayer, effect slots through SoundPool.
public class SoundManager {
	private static final int SLOTS = 16;
	private final Context context;
	private final int[] bgm = new int[SLOTS];
	private final int[] se = new int[SLOTS];
	private MediaPlayer player;
	private SoundPool pool;

	public SoundManager(Context context){
		this.context = context;
	}

	public void setBGM(int resId, int slot){
		// slot must be 0 to 15.
		bgm[slot] = resId;
	}

	public void playBGM(int slot, boolean loop){
		// Releases the previous player and pauses effects before starting anew.
		stopAll();
		player = MediaPlayer.create(context, bgm[slot]);
		// When create returns null, nothing plays and player stays null.
		if(player == null) return;
		player.setLooping(loop);
		player.start();
	}

	@SuppressWarnings("deprecation")
	public void setSE(Context context, int resId, int slot){
		if(pool == null) pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		// Holds the pool's sound id rather than the resource id, so playSE can pass it straight
		// on.
		se[slot] = pool.load(context, resId, 1);
	}

	public void playSE(int slot){
		// Before any setSE, or after removeAllPhrase, there is no pool and nothing plays.
		if(pool != null) pool.play(se[slot], 1, 1, 0, 0, 1);
	}

	public void stopAll(){
		if(player != null){
			player.release();
			player = null;
		}
		if(pool != null) pool.autoPause();
	}

	public void removeAllPhrase(){
		stopAll();
		if(pool != null){
			pool.release();
			pool = null;
		}
		Arrays.fill(bgm, 0);
		Arrays.fill(se, 0);
	}

	// The slots stay set, so play works again when the app comes back.
	public void end(){
		stopAll();
	}
}
