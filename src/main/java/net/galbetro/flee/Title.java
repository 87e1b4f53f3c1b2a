/*
 * Runs the title screen as a scene: it loads two textures, builds three buttons that fade in,
 * starts the title music and turns a touch into a menu choice. The game loop calls main each tick
 * to step gMode and calls paint to draw. Nothing is drawn while gMode is still -1. Once the exit
 * effect ends, fEndThread is set and EndFunc maps the chosen cur to the next scene ID.
 */
package net.galbetro.flee;

import android.content.Intent;
import android.net.Uri;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.CButton;
import net.galbetro.mylib.mTexture;

public class Title extends Scene{
	private static final int TITLE_NEWGAME = 0;
	private static final int TITLE_CONTINUE = 1;
	private static final int TITLE_HELP = 2;
	private static final int TITLE_END = 5;
	mTexture imgTitle, imgButton;
	
	CButton sButton[] = new CButton[3];

	int cur, nowSE;
	boolean fEND;
	
	public Title(MyCanvas gapp){
		super(gapp);

		// Must run before the buttons are built, because each CButton is given imgButton.
		init3D();
		
		flee.app.initData();
		owner.endEffect();
		
		sButton[TITLE_NEWGAME] = new CButton(imgButton, 60, 15, 1,6);
		sButton[TITLE_CONTINUE] = new CButton(imgButton, 60, 15, 1,6);
		sButton[TITLE_HELP] = new CButton(imgButton, 60, 15, 1,6);
		sButton[TITLE_NEWGAME].setFrames(0, 0);
		sButton[TITLE_CONTINUE].setFrames(2, 2);
		sButton[TITLE_HELP].setFrames(4, 4);
		sButton[TITLE_NEWGAME].alpha = 0;
		sButton[TITLE_CONTINUE].alpha = 0;
		sButton[TITLE_HELP].alpha = 0;
		// All three buttons share one x, and y steps by 25 from 100, so they stack in a column.
		sButton[TITLE_NEWGAME].setPosition(DEFAULT_SCREEN_WIDTH/4*3+15, 100);
		sButton[TITLE_CONTINUE].setPosition(DEFAULT_SCREEN_WIDTH/4*3+15, 100+25);
		sButton[TITLE_HELP].setPosition(DEFAULT_SCREEN_WIDTH/4*3+15, 100+50);

		cur = TITLE_NEWGAME;
		
		owner.MM.setBGM(R.raw.title, 0);
		owner.MM.setSE(flee.app, R.raw.decide, 0);
		owner.SetSoftkeyL(-1);
		owner.MM.playBGM(0, true);
		
		fEND = false;
		
		gMode = -1;
	}

	@Override
	public boolean init3D(){
		mTexture tex;
		tex = owner.loadTexture2(owner.loadImage(R.drawable.title), 240,160);
		// On a repeat call only texID is swapped, so objects already holding imgTitle or
		// imgButton, the buttons included, draw the new texture.
		if(imgTitle==null) imgTitle = tex;
		else imgTitle.texID = tex.texID;
    	tex = owner.loadTexture2(owner.loadImage(R.drawable.title_button), 60,96);
    	if(imgButton==null) imgButton = tex;
		else imgButton.texID = tex.texID;
		return true;
	}

	@Override
	public void end3D() {
		if(imgTitle!=null) imgTitle.delete(owner.gl);
		if(imgButton!=null) imgButton.delete(owner.gl);
	}

	@Override
	public void paint(GL10 gl){
		if(gMode>-1){
			owner.g3d.bind2D(DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT);
			DrImg(imgTitle,OFF_X,OFF_Y);
			sButton[TITLE_NEWGAME].paint(gl, 0, 0);
			sButton[TITLE_CONTINUE].paint(gl, 0, 0);
			sButton[TITLE_HELP].paint(gl, 0, 0);
		}
	}
	
	@Override
	public void main() {
		if(gMode==-1){
			flee.textField.setText(" ");
			flee.textName.setText(" ");
			flee.textInfo.setText(" ");
			gMode = 99;
		}
		else if(gMode==99){
			// The fade-in starts only on a tick where owner.TouchID is 0.
			if(owner.TouchID==0) gMode = 100;
		}
		else if(gMode == 100){
			for(int i = 0; i<3; i++){
				// Alpha rises by 20 per tick and is clamped: 0, 20, … 240, then 260 becomes 255,
				// so the fade takes 13 ticks. All three buttons move in step, so checking one of
				// them is enough.
				sButton[i].alpha += 20;
				if(sButton[i].alpha>255)sButton[i].alpha = 255;
			}
			if(sButton[TITLE_NEWGAME].alpha==255) gMode = 0;
			return;
		}
		else if(gMode == 2){
			// Stays in mode 2 until the owner reports that the effect has finished, then asks for
			// the scene to end.
			if(owner.fEffect_End) fEndThread = true;
		}
		else{
			if(owner.TouchID==0){
				if(sButton[TITLE_NEWGAME].check(owner.touch_x,owner.touch_y)) {
					cur = TITLE_NEWGAME;
					playSE(0);
					owner.startEffect(1, 1);
					gMode = 2;
				}
				else if(sButton[TITLE_CONTINUE].check(owner.touch_x,owner.touch_y)) {
					cur = TITLE_CONTINUE;
					playSE(0);
					owner.startEffect(1, 1);
					gMode = 2;
				}
				else if(sButton[TITLE_HELP].check(owner.touch_x,owner.touch_y)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game-studio.example/m/"));
					owner.app.startActivity(intent);
					flee.app.finish();
				}
			}
		}
	}
	@Override
	public int EndFunc(){
		int ret;
		// Only continue with a readable save file goes straight to the game, after loading it.
		// Every other choice, a new game included, goes to the opening.
		if(cur==TITLE_END) ret = flee.CV_ENDING;
		else{
			if(cur==TITLE_CONTINUE && flee.app.checkSaveData()){
				flee.app.loadData();
				ret = flee.CV_GAMEMAIN;
			}
			else{
				ret = flee.CV_OPENING;
			}
		}
		return ret;
	}

	void playSE(int seID){
		nowSE = seID;
		owner.MM.playSE(nowSE);
	}

}
