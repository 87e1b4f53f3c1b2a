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
		gMode = 1;
	}
	
	public void loadScene(){
					// The finished scene's EndFunc value picks the next scene, unless fTitle
					// forces the title screen.
					gMode = scene.EndFunc();
					scene = null;
	
					MM.removeAllPhrase();
					
					System.gc();
					
					if(fTitle){
						gMode = 1;
						fTitle = false;
					}
					
					switch(gMode){
						case 1:  // gMode = 1 : タイトル画面
							scene = new Title(this);
							break;
						case 2: // gMode = 2 : オープニング
							scene = new Opening(this);
							break;
						case 3: // gMode = 3 : ゲーム画面
							scene = new GameMain(this); 
							break;
						case 4: // gMode = 4 : エンディング
							scene = new Ending(this);
							break;
						// Any other value ends the Activity.
						default:
							flee.app.finish(); // Activity終了 → アプリの終了
							break;
					}					
	}

	public void EndFunc(){
	}
}
