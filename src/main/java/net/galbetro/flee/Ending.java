/*
 * Plays the ending as a frame-counted state machine. main() moves gMode forward by counting ticks,
 * plays sound effects and shows three loaded lines of text, while paint() draws the still image
 * for the current gMode. The constructor loads the textures through init3D, the text and four
 * sound effects, then leaves gMode at -1 until every sequence image is present. Once the effect
 * started in state 12 reports fEffect_End, main sets fEndThread, and EndFunc names the title as
 * the next scene.
 */
package net.galbetro.flee;

import javax.microedition.khronos.opengles.GL10;

import android.view.View;

import net.galbetro.mylib.mTexture;

//エンディング
public class Ending extends Scene{

	mTexture imgFrame;				//フレーム画像
	/**
	 * Slots 0 to 10 hold the eleven sequence images, and slot 11 holds the small overlay drawn in
	 * the corner of the last scene.
	 */
	mTexture[] imgImages =			//画像
		new mTexture[12];
	
	String[] texts = new String[3];	//台詞
	int text_length;
	int bgmID,bgm_bk;				//BGM
	int scr_y;
	
	int key;
	
	int nowSE;
	
	int frame;

	//-------------------------------------------------------------
	public Ending(MyCanvas gapp) {
		super(gapp);
		
		owner.endEffect();
		init3D();
		
		//メッセージ

		flee.app.loadText(texts, R.raw.txt_ending);

		owner.SetSoftkeyR(-1);
		owner.SetSoftkeyL(-1);

		bgmID=-1;
		bgm_bk=-1;

		// 効果音の読み込み
		owner.MM.setSE(flee.app, R.raw.elevetor, 0);
		owner.MM.setSE(flee.app, R.raw.rocket, 1);
		owner.MM.setSE(flee.app, R.raw.exp, 2);
		owner.MM.setSE(flee.app, R.raw.end, 3);

		nowSE=0;

		frame=0;

		// A mode of -1 keeps paint idle and makes main wait for the images.
		gMode = -1;
	}
	
	//-------------------------------------------------------------
	public boolean init3D(){
		mTexture mtemp;
	
		//フレーム画像の読み込み
		mtemp=owner.loadTexture2(owner.loadImage(R.drawable.frame),240,80);
		// On a reload the existing object is kept and only its texID is replaced.
		if(imgFrame==null) imgFrame=mtemp;
		else imgFrame.texID=mtemp.texID;
		
		
		// Loads R.drawable.ending0+i, so the eleven image resource ids must be consecutive.
		for(int i=0;i<11;i++){
			mtemp=owner.loadTexture2(owner.loadImage(R.drawable.ending0+i),240,160);
			if(imgImages[i]==null) imgImages[i]=mtemp;
			else imgImages[i].texID=mtemp.texID;		
		}
		
		mtemp=owner.loadTexture2(owner.loadImage(R.drawable.ending_s),122,18);
		if(imgImages[11]==null) imgImages[11]=mtemp;
		else imgImages[11].texID=mtemp.texID;				

		return true;
	}
	
	//--------------------------------------------------------------
	public void end3D(){
		if(imgFrame!=null) imgFrame.delete(owner.gl);
		
		for(int i=0;i<12;i++) {
			if(imgImages[i]!=null) imgImages[i].delete(owner.gl);
		}
	}

	//--------------------------------------------------------------
	public int EndFunc(){
		return flee.CV_TITLE;
	}
	//-------------------------------------------------------------
	public void main() {
	
		switch(gMode){
		case -1:
			// State -1 starts the sequence only once slots 0 to 10 are all non-null; i stops at
			// the first empty slot.
			int i=0;
			for(;i<11;i++){
				if(imgImages[i]==null) break;
			}
			if(i==11){
				flee.textField.setText(" ");
				flee.textName.setText(" ");
				flee.textInfo.setText(" ");

				owner.startEffect(2,1);
				gMode = 0;
			}
			break;
		case 0:
			if(owner.fEffect_End){
				owner.endEffect();
				frame=0;
				gMode=1;				
			}
			break;
		case 1:
			// frame++ compares before incrementing, so each of states 1 to 4 lasts 16 ticks, for
			// example 0 to 15, and then resets frame to 0.
			if(frame++ == 15){
				playSE(0);
				frame = 0;
				gMode = 2;
			}
			break;
		case 2:
			if(frame++ == 15){
				frame = 0;
				gMode = 3;
			}
			break;
		case 3:
			if(frame++ == 15){
				playSE(1);
				frame = 0;
				gMode = 4;
			}
			break;
		case 4:
			if(frame++ == 15){
				frame = 0;
				gMode = 5;
			}
			break;
		case 5:			
			// frame counts 25, 50 … 250, then 275, which is clamped to 255, so this state lasts
			// eleven ticks; paint uses frame as the alpha of the white fill.
			if((frame+=25) >= 255) frame = 255;
			if(frame == 255){
				frame = 0;
				gMode = 6;
			}			
			break;
		case 6:
			// The pre-increment makes this state last exactly 30 ticks before sound effect 2
			// plays.
			if(++frame == 30){
				playSE(2);
				frame = 0;
				gMode = 7;
			}
			break;
		case 7:
			if(++frame == 20){
				frame = 0;
				gMode = 8;
			}
			break;
			
		case 8:
			if(frame++ == 30){
				frame = 0;
				gMode = 9;
			}
			break;
		case 9:
			// The line is shown on tick 20, and the state ends on tick 70.
			if(++frame==20) {
				flee.textField.setText(texts[0]);
				flee.textField.setVisibility(View.VISIBLE);
			}			
			if(frame==70){
				frame = 0;
				gMode = 10;
			}
			break;
		case 10:
			// The text changes on the 21st tick; the check for 70 sees the incremented value, so
			// the state lasts 70 ticks.
			if(frame++==20) flee.textField.setText(texts[1]);
			if(frame==70){
				frame = 0;
				gMode = 11;
			}
			break;			
		case 11:
			if(frame++==20) flee.textField.setText(texts[2]);
			if(frame==70){
				playSE(3);
				flee.textField.setText(" ");
				frame = 0;
				gMode = 12;
			}
			break;

		case 12:
			if(frame++==100){
				// Effect 1 is started once and gMode moves to 99, where main waits for it to
				// finish.
				owner.startEffect(1,1);
				gMode=99;
			}
			break;			
		case 99:
			if(owner.fEffect_End){
				fEndThread = true;
			}
			break;
		}
		
	}
	//-------------------------------------------------------------
	public void paint(GL10 gl) {
		// Nothing is drawn while main is still waiting for the images.
		if(gMode<0) return;
		
		owner.g3d.bind2D(DEFAULT_SCREEN_WIDTH,DEFAULT_SCREEN_HEIGHT);

		switch (gMode) {		
		case 4:
			DrImg(imgImages[3], OFF_X, OFF_Y);
			break;
		case 5:
			DrImg(imgImages[4], OFF_X, OFF_Y);
			break;
		case 0:
		case 1:
			DrImg(imgImages[0], OFF_X, OFF_Y);
			break;
		case 2:
			DrImg(imgImages[1], OFF_X, OFF_Y);			
			break;
		case 6:
			DrImg(imgImages[5], OFF_X, OFF_Y);
			break;
			
		case 8:
			DrImg(imgImages[7], OFF_X, OFF_Y);		
			break;
		case 7:
			DrImg(imgImages[6], OFF_X, OFF_Y);
			break;
		case 9:
			DrImg(imgImages[8], OFF_X, OFF_Y);
			break;
		case 10:
			DrImg(imgImages[9], OFF_X, OFF_Y);
			break;
		case 11:
			DrImg(imgImages[10], OFF_X, OFF_Y);
			break;
		case 12:
			DrImg(imgImages[7], OFF_X, OFF_Y);
			// Subtracting the overlay's width and height pins it to the bottom-right corner of the
			// screen area.
			DrImg(imgImages[11], OFF_X+DEFAULT_SCREEN_WIDTH-imgImages[11].width, OFF_Y+DEFAULT_SCREEN_HEIGHT-imgImages[11].height);			
			break;
			
		case 3:
			DrImg(imgImages[2], OFF_X, OFF_Y);
			break;
		}		
		
		// フェードアウト処理
		if(gMode==5){
			// frame sits in the alpha byte over white, so the screen whitens as frame climbs to
			// 255.
			Fill(OFF_X, OFF_Y, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT, 0xffffff | frame<<24);
		}
	}
	//-------------------------------------------------------------
	void playSE(int id){
		// Stores the requested index in nowSE before playing that effect slot.
		if(nowSE!=id) nowSE=id;
		owner.MM.playSE(nowSE);
	}
}
