/*
 * Runs the opening as a frame-counted state machine. main() moves gMode forward, changes the text
 * field at set ticks and plays the single loaded sound effect, while paint() draws the image
 * layout for each state. The constructor loads three textures, thirteen text lines and the sound,
 * then gMode -1 waits for the images. A keyMap value of 2 in any state other than 99 jumps to 99
 * and starts the exit effect. Both that path and state 6 end by setting fEndThread, after which
 * EndFunc leads to the main game.
 */
package net.galbetro.flee;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.mTexture;

public class Opening extends Scene{

	mTexture imgFrame;				//フレーム画像
	mTexture[] imgImages =			//画像
		new mTexture[3];
	
	String[] texts =
		new String[13];				//テキスト
	int tex_length;
	int bgmID,bgm_bk;				//BGM
	int scr_y;
	
	int key;
	
	int frame;
	
	//-------------------------------------------------------------
	public Opening(MyCanvas gapp) {
		super(gapp);

		owner.endEffect();
		init3D();
		
		//メッセージ
		flee.app.loadText(texts, R.raw.txt_opening);
		
		owner.SetSoftkeyL(6);

		// 効果音の読み込み
		owner.MM.setSE(flee.app, R.raw.bird, 0);
		
		bgmID=-1;
		bgm_bk=-1;

		frame=0;
		
		gMode = -1;
	}
	
	//-------------------------------------------------------------
	public boolean init3D(){
		mTexture mtemp;
		
		// フレーム画像の読み込み
		mtemp=owner.loadTexture2(owner.loadImage(R.drawable.frame),240,80);
		if(imgFrame==null) imgFrame=mtemp;
		else imgFrame.texID=mtemp.texID;
		
		// 画像の読み込み
		mtemp=owner.loadTexture2(owner.loadImage(R.drawable.op0),240,160);
		if(imgImages[0]==null) imgImages[0]=mtemp;
		else imgImages[0].texID=mtemp.texID;		
		
		mtemp=owner.loadTexture2(owner.loadImage(R.drawable.op1),240,160);
		if(imgImages[1]==null) imgImages[1]=mtemp;
		else imgImages[1].texID=mtemp.texID;		
		
		mtemp=owner.loadTexture2(owner.loadImage(R.drawable.bk000),240,160);
		if(imgImages[2]==null) imgImages[2]=mtemp;
		else imgImages[2].texID=mtemp.texID;		

		return true;
	}
	
	//--------------------------------------------------------------
	public void end3D(){
		if(imgFrame!=null) imgFrame.delete(owner.gl);
		
		for(int i=0;i<3;i++) {
			if(imgImages[i]!=null) imgImages[i].delete(owner.gl);
		}
	}
	
//--------------------------------------------------------------
	public int EndFunc(){
		return flee.CV_GAMEMAIN;
	}
	
	//-------------------------------------------------------------
	public void main() {
		// This check runs before the switch, so the skip works in every state, including -1; the
		// gMode!=99 guard keeps the effect from restarting on every tick.
		if(gMode!=99 && owner.keyMap==2){
			gMode=99;
			owner.startEffect(1,1);
		}
		
		switch(gMode){
		case -1:
			// State -1 blanks the three text views on every tick until all three images are
			// loaded.
			flee.textField.setText(" ");
			flee.textName.setText(" ");
			flee.textInfo.setText(" ");
			
			if(imgImages[0]!=null && imgImages[1]!=null && imgImages[2]!=null) gMode = 0;
			break;
			
		case 0:
			// texts[0] to texts[3] appear at ticks 40, 80, 120 and 160. At tick 200 the state
			// changes, and the break skips frame++, so state 1 starts from 0.
			if(frame==40) flee.textField.setText(texts[0]);
			else if(frame==80) flee.textField.setText(texts[1]);
			else if(frame==120) flee.textField.setText(texts[2]);
			else if(frame==160) flee.textField.setText(texts[3]);
			else if(frame==160+40) {
				frame=0;			
				gMode=1;
				owner.MM.playSE(0);
				break;
			}
			frame++;
			break;
			
		case 1:
			if(frame==20){
				flee.textField.setText(texts[4]);
			}
			if(frame==60) flee.textField.setText(texts[5]);
			if(frame==90){
				flee.textField.setText(" ");
				gMode=2;
				frame=0;
				break;
			}
			frame++;
			break;
			
		case 2:
			// frame rises by 20 per tick: 20, 40 … 240, then 260 on the thirteenth tick, which is
			// clamped to 255 on entering state 3; paint uses frame as the alpha of the white fill.
			frame+=20;
			if(frame>=255){
				gMode=3;
				frame=255;
				scr_y=0;
				owner.MM.playSE(0);
			}
			break;
		case 3:
			// Alpha drops by 20 per tick and is floored at 0, while the scroll moves 2 px per
			// tick. scr_y stays even, so the checks for 10 and 40 hit exactly, and it reaches 160
			// after 80 ticks.
			frame-=20;
			scr_y+=2;
			if(frame<=0) frame=0;
			if(scr_y==10) flee.textField.setText(texts[6]);
			if(scr_y==40) flee.textField.setText(texts[7]);
			if(scr_y>=160){
				flee.textField.setText("!!!");
				scr_y=160;
				gMode=4;
				frame=0;
			}
			break;
		case 4:
			if(frame==40) flee.textField.setText(texts[8]);
			if(frame==120) flee.textField.setText(texts[9]);
			if(frame==200) flee.textField.setText(texts[10]);
			// At tick 280 effect 1 starts; state 5 waits for it and then resets frame.
			if(frame==280) {
				flee.textField.setText(" ");
				owner.startEffect(1,1);
				gMode=5;
			}
			frame++;
			break;
			
		case 5:
			if(owner.fEffect_End){
				owner.endEffect();
				flee.textField.setText(texts[11]);
				gMode=6;
				frame=0;
			}
			break;
		case 6:
			// texts[12] appears at tick 60, and the scene ends at tick 120.
			if(++frame==60) flee.textField.setText(texts[12]);
			if(frame==120){
				fEndThread = true;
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
		// States -1, 0 and 6 draw nothing here.
		if(gMode<0) return;
		
		owner.g3d.bind2D(DEFAULT_SCREEN_WIDTH,DEFAULT_SCREEN_HEIGHT);

		switch (gMode) {
		case 1:
			DrImg(imgImages[0], OFF_X, OFF_Y);
			break;
		case 2:
			DrImg(imgImages[0], OFF_X, OFF_Y);			
			Fill(OFF_X, OFF_Y, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT, frame<<24 | 0xffffff);
			break;
		case 3:
			// Image 1 slides up, and image 2, placed 160 px below it, follows. At scr_y 160 image
			// 2 sits at OFF_Y, which matches the layout in states 4 and 5.
			DrImg(imgImages[1], OFF_X, OFF_Y-scr_y);
			DrImg(imgImages[2], OFF_X, OFF_Y+160-scr_y);
			Fill(OFF_X, OFF_Y, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT, frame<<24 | 0xffffff);
			break;
		case 4:			
		case 5:
			DrImg(imgImages[2], OFF_X, OFF_Y);
			break;
		}					
	}
}
