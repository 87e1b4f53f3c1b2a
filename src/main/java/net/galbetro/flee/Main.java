/*
 * Owns the current scene and swaps it. init starts on the title. loadScene asks the finished scene
 * for the next mode through EndFunc, drops it, clears the loaded phrases and builds the scene that
 * mode names.
 */
package net.galbetro.flee;

import android.content.Context;
import android.util.AttributeSet;

public class Main extends MyCanvas{

	public Main(Context context, AttributeSet attrs) {
		super(context, attrs);

		fDraw=false;
		scene=null;
	}
	
	public void init(){
		scene = new Title(this);
		gMode = flee.CV_TITLE;
	}
	
	public void loadScene(){
					gMode = scene.EndFunc();
					scene = null;
	
					MM.removeAllPhrase();
					
					System.gc();
					
					// fTitle overrides the mode the scene returned and forces the title; it is
					// cleared so that it applies only once.
					if(fTitle){
						gMode = flee.CV_TITLE;
						fTitle = false;
					}
					
					switch(gMode){
						case flee.CV_TITLE:  // タイトル画面
							scene = new Title(this);
							break;
						case flee.CV_OPENING: // オープニング
							scene = new Opening(this);
							break;
						case flee.CV_GAMEMAIN: // ゲーム画面
							scene = new GameMain(this); 
							break;
						case flee.CV_ENDING: // エンディング
							scene = new Ending(this);
							break;
						default:
							// Any mode without a scene ends the activity.
							flee.app.finish(); // Activity終了 → アプリの終了
							break;
					}					
	}

	public void EndFunc(){
	}
}
