/*
 * Runs the exploration part of the game: each room is a scene read from a raw binary resource into
 * a mapData, drawn with its placed objects, and left by touching direction buttons or warp
 * circles. main() runs once per tick and hands control to one of the twelve Operate handlers
 * chosen by gMode, then refreshes object visibility from the global flee.GID flags in event_ope().
 * paint() draws the room, slides or zooms between the old map (map_bk) and the new one while gMode
 * is 0, then adds the overlay for the current mode and the countdown timer. The state shared
 * across these methods is gMode, frame, move_frame, dir, password, nowPass and switchs, together
 * with flee.GID, flee.items and flee.sel_items. The constructor leaves gMode at -2. The first
 * main() call sets gMode to 1 and raises fLoadScene. The next paint() then calls loadScene, which
 * sets gMode to 0 so that Ope0 plays the entry slide.
 */
package net.galbetro.flee;

import android.content.res.Resources;
import android.view.View;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.CButton;
import net.galbetro.mylib.Score;
import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;
import net.galbetro.mylib.mTexture;

//シーン：移動＆サブ
public class GameMain extends Scene {
	/**
	 * Builds every operator, sprite, text table and sound before any tick runs, and finishes with
	 * gMode -2 so that main and paint do nothing until main completes its one-time setup.
	 */
	GameMain(MyCanvas gapp) {//コンストラクタ
		super(gapp);
		owner.endEffect();
		// Textures have to exist before the Sprite and CButton objects below are built on them;
		// map is still null at this point, so init3D skips its scene reload.
		init3D();
		
		//Operaters
		ope = new Operate[12];
		// The array index equals the gMode value that selects the handler, because main calls
		// ope[gMode].func() directly.
		ope[0] = new Ope0(this);
		ope[1] = new Ope1(this);
		ope[2] = new Ope2(this);
		ope[3] = new Ope3(this);
		ope[4] = new Ope4(this);
		ope[5] = new Ope5(this);
		ope[6] = new Ope6(this);
		ope[7] = new Ope7(this);
		ope[8] = new Ope8(this);
		ope[9] = new Ope9(this);
		ope[10] = new Ope10(this);
		ope[11] = new Ope11(this);
		
		
		//MAPデータ
		map = new mapData(owner.gl);
		// map_bk holds the previous room so paint can draw both rooms during a transition; it
		// stays null until the first loadScene.
		map_bk = null;
		
		itemlist = new ItemList();
		sItem = new Sprite(imgItem, 30, 30, 6, 6);

		//メニュー用ボタン初期化
		int i;
		// sButton[0..3] are north, east, south and west and use imgButton[1..4]; odd i (north and
		// south) gets 20x14 cells and even i (east and west) gets 14x20.
		for (i = 1; i < 5; i++){
			if(i % 2 != 0){
				sButton[i-1] = new CButton(imgButton[i], 20, 14, 1, 1);
			}else{
				sButton[i-1] = new CButton(imgButton[i], 14, 20, 1, 1);
			}
		}

		//テキスト読み込み
		flee.app.loadText(item_text, R.raw.txt_item);
		// Item descriptions and event messages fill arrays of NUM_TEXTS entries, which are indexed
		// by item id and by the message fields of each event.
		flee.app.loadText(ev_text, R.raw.txt_event);
		
		//メインボタン
        owner.SetSoftkeyR(7);
        owner.SetSoftkeyL(8);
        mButtons[0] = new CButton(imgButtonM, 80, 20, 1, 4);
        mButtons[1] = new CButton(imgButtonM, 80, 20, 1, 4);
        // Both menu buttons share one four-frame sheet; button 0 (save in Ope9) shows frame 0 and
        // button 1 (leave the scene) shows frame 2.
        mButtons[0].setFrames(0, 0);
        mButtons[1].setFrames(2, 2);
        
        //タイマー
        sMin = new Score(imgNumbers, 8, 11, 0, 0, true);
        sSec = new Score(imgNumbers, 8, 11, 0, 0, true);
        sMsec = new Score(imgNumbers, 8, 11, 0, 0, true);
        // Frame 10 of the number sheet is the separator that paint draws between minutes, seconds
        // and hundredths.
        sNumber = new Sprite(imgNumbers, 8, 11, 4,3);
        sNumber.setFrame(10);
        sSec.numZero = 2;
        sMsec.numZero = 2;
        
        // Starting at -1 makes the first loaded room's bgmID differ from the current one, so
        // loadScene starts that room's music.
        bgmID = -1;
        bgm_bk = -1;
        
        //カーソル・インディケーター
        cur_x = DEFAULT_SCREEN_WIDTH / 2;
        cur_y = DEFAULT_SCREEN_HEIGHT / 2;
        sCursor = new Sprite(imgCursor, 16, 16, 5, 2);
        sSel = new Sprite(imgCursor, 16, 16, 5, 2);
        // The fifth button reuses the cursor sheet at frame 9 at a fixed spot; the direction loop
        // in paint covers only indices 0 to 3.
        sButton[4] = new CButton(imgCursor, 16, 16, 5, 2);
        sButton[4].setFrame(9);
        sButton[4].setPosition(22, 197);
        sIndicator = new Sprite(imgIndicator, 10, 10, 4, 2);
        
        // -1 marks an empty digit slot; drawMap and the keypad code in Ope1 both treat -1 as "not
        // entered".
        for(i=0; i<6; i++){
        	password[i] = -1;
        }
		
		//BGM,SE,警報
		owner.MM.setBGM(R.raw.climax, 0);//ラスボス
		owner.MM.setBGM(R.raw.forest, 1);//森
		owner.MM.setBGM(R.raw.wind, 2);//風
		owner.MM.setBGM(R.raw.pond, 3);//氷
		owner.MM.setBGM(R.raw.snow, 4);//雪
		owner.MM.setBGM(R.raw.city, 5);//街
		owner.MM.setSE(flee.app, R.raw.decide, 0);//決定音
		owner.MM.setSE(flee.app, R.raw.get, 1);//アイテムゲット
		owner.MM.setSE(flee.app, R.raw.on, 2);//装置ON
		owner.MM.setSE(flee.app, R.raw.key_open, 3);//鍵をあける
		owner.MM.setSE(flee.app, R.raw.open_b, 4);//ドアを開ける
		owner.MM.setSE(flee.app, R.raw.bom, 5);//爆発音
		owner.MM.setSE(flee.app, R.raw.button, 6);//ボタンを押す
		owner.MM.setSE(flee.app, R.raw.valve, 7);//バルブ
		owner.MM.setSE(flee.app, R.raw.crash, 8);//入り口
		owner.MM.setSE(flee.app, R.raw.gun, 9);//銃撃
		owner.MM.setSE(flee.app, R.raw.elevetor, 10);//エレベータ
		owner.MM.setSE(flee.app, R.raw.exp, 11);//キャラ出現
		owner.MM.setSE(flee.app, R.raw.ng, 12);//その他の警報　
        // -1 means no effect has been played yet.
        nowSE = -1;
		
		// A negative gMode makes paint return at once and main run only its setup branch.
		gMode = -2;//初期化中
	}

	/**
	 * Loads every texture this scene draws. On the first call it keeps the new mTexture object; on
	 * a later call it copies only the new texID into the existing object, so the Sprite and
	 * CButton instances built on that object in the constructor draw the reloaded image.
	 */
	@Override
	public boolean init3D() {
		mTexture mtemp;
		mtemp = owner.loadTexture(owner.loadImage(R.drawable.item));
		if(imgItem == null){
			imgItem = mtemp;
		}else{
			imgItem.texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.frame), 240, 80);
		if(imgFrame == null){
			imgFrame = mtemp;
		}else{
			imgFrame.texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.menu_item), 240, 160);
		if(imgFrame_i == null){
			imgFrame_i = mtemp;
		}else{
			imgFrame_i.texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.frame_get), 58, 58);
		if(imgFrame_get == null){
			imgFrame_get = mtemp;
		}else{
			imgFrame_get.texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.item_frame), 30, 30);
		if(frameItem == null){
			frameItem = mtemp;
		}else{
			frameItem.texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.item_ifo), 100, 10);
		if(imgItemInfo == null){
			imgItemInfo = mtemp;
		}else{
			imgItemInfo.texID = mtemp.texID;
		}
		
		int i;
		for(i = 1; i < 5; i++){
			// Takes the drawable whose id is i above muki1, for i from 1 to 4; imgButton[0] is
			// never loaded.
			mtemp = owner.loadTexture(owner.loadImage(R.drawable.muki1 + i));
			if(imgButton[i] == null){
				imgButton[i] = mtemp;
			}else{
				imgButton[i].texID = mtemp.texID;
			}
		}
		
		// Seven ending images imgEv[0..6]; drawMap shows them in scene 180 at index frame / 2.
		for(i = 0; i < 7; i++){
			mtemp = owner.loadTexture2(owner.loadImage(R.drawable.eve_00 + i), 240, 160);
			if(imgEv[i] == null){
				imgEv[i] = mtemp;
			}else{
				imgEv[i].texID = mtemp.texID;
			}
		}
		
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.ed05), 240, 160);
		if(imgEvents[0] == null){
			imgEvents[0] = mtemp;
		}else{
			imgEvents[0].texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.ed06), 240, 160);
		if(imgEvents[1] == null){
			imgEvents[1] = mtemp;
		}else{
			imgEvents[1].texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.ed07), 240, 160);
		if(imgEvents[2] == null){
			imgEvents[2] = mtemp;
		}else{
			imgEvents[2].texID = mtemp.texID;
		}
		
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.button1), 118, 116);
		if(imgButtonM == null){
			imgButtonM = mtemp;
		}else{
			imgButtonM.texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.numbers), 64, 63);
		if(imgNumbers == null){
			imgNumbers = mtemp;
		}else{
			imgNumbers.texID = mtemp.texID;
		}
		mtemp = owner.loadTexture2(owner.loadImage(R.drawable.cursor), 80, 32);
		if(imgCursor == null){
			imgCursor = mtemp;
		}else{
			imgCursor.texID = mtemp.texID;
		}
		mtemp = owner.loadTexture(owner.loadImage(R.drawable.indicator));
		if(imgIndicator == null){
			imgIndicator = mtemp;
		}else{
			imgIndicator.texID = mtemp.texID;
		}
		
		// map is non-null only when init3D runs again after construction, so the current room and
		// its object textures are rebuilt from flee.nowSceneID.
		if(map != null){//再初期化時はシーンを読み直す
			loadScene(flee.nowSceneID);
		}
		return true;
	}
	
	
	/**
	 * Releases the scene's textures, resets both maps through init, and drops the backup map.
	 */
	@Override
	public void end3D() {//スレッド終了時に呼び出す
		//画像解放
		if(imgItem != null)imgItem.delete(owner.gl);
		if(imgItemInfo != null)imgItemInfo.delete(owner.gl);
		if(imgFrame_i != null)imgFrame_i.delete(owner.gl);
		if(imgFrame_get != null)imgFrame_get.delete(owner.gl);
		if(frameItem != null)frameItem.delete(owner.gl);
		int i;
		for(i = 1; i < 5; i++){
			if(imgButton[i] != null)imgButton[i].delete(owner.gl);
		}
		for(i = 0; i < 7; i++){
			if(imgEv[i] != null){
				imgEv[i].delete(owner.gl);
			}
		}
		if(imgEvents[0] != null)imgEvents[0].delete(owner.gl);
		if(imgEvents[1] != null)imgEvents[1].delete(owner.gl);
		if(imgEvents[2] != null)imgEvents[2].delete(owner.gl);
		if(imgButtonM != null)imgButtonM.delete(owner.gl);
		if(imgNumbers != null)imgNumbers.delete(owner.gl);
		if(imgCursor != null)imgCursor.delete(owner.gl);
		if(imgFrame != null)imgFrame.delete(owner.gl);
		if(imgIndicator != null)imgIndicator.delete(owner.gl);
		
		if(map != null)map.init(owner.gl);
		if(map_bk != null)map_bk.init(owner.gl);
		
		map_bk = null;
	}


	@Override
	public int EndFunc() {
		// Leaving from mode 8 goes to the ending. Every other exit goes to the title.
		if(gMode == 8){
			return flee.CV_ENDING;
		}
		return flee.CV_TITLE;
	}
	
	static public final int STT_OBJ = 0;
	static public final int STT_OBJ2 = 1;
	static public final int GAME_HEIGHT = 160;
	/**
	 * Sets the size of both text tables and the bound of every item loop; the item menu lays these
	 * ids out in a grid of 7 columns.
	 */
	static public final int NUM_TEXTS = 36;
	
	/**
	 * Time in milliseconds when the timer event fired; paint subtracts it from the current time to
	 * get the remaining time.
	 */
	double startTime;
	Operate[] ope;//オペレータ
	/**
	 * Music slot currently selected; bgm_bk keeps the slot that was active before the last change.
	 */
	int bgmID;
	int bgm_bk;
	
	String[] item_text = new String[NUM_TEXTS];
	String[] ev_text = new String[NUM_TEXTS];
	
	//カーソル制御
	Sprite sCursor;//移動カーソル
	Sprite sSel;//選択装置
	Sprite sIndicator;//インディケーター
	/**
	 * Index 0 is north, 1 east, 2 south, 3 west; visibility is recomputed every paint from the
	 * room's neighbor data.
	 */
	CButton[] sButton = new CButton[5];
	
	//シーンモード
	int frame;//フレーム（スクロール・アニメーション用）
	/**
	 * Transition step from 0 to 5, advanced by Ope0 and read by paint to place the two maps.
	 */
	int move_frame;//移動量
	int dir;//移動方向('u'移動,'d'スクロール拡大,'l'左方移動,'r'右方移動')
	
	//使い回し
	int key;
	int cur_x;
	int cur_y;
	/**
	 * Column (0 to 6) and row (0 to 3) of the touched cell in the item menu grid.
	 */
	int cur_i_x;
	int cur_i_y;
	int cur_m;//メニューカーソル
	/**
	 * Item id shown by the item-get overlay in gMode 4.
	 */
	int getItemID;
	/**
	 * Id of the last effect passed to playSE.
	 */
	int nowSE;
	
	//ゲーム画像等
	mTexture[] imgEv = new mTexture[7];
	mTexture imgButtonM,imgButton[] = new mTexture[5];
	mTexture imgNumbers;
	mTexture imgCursor, imgIndicator;
	mTexture imgFrame;
	mTexture imgFrame_get,imgFrame_i;
	mTexture frameItem;
	mTexture imgItem,imgItemInfo;
	
	//画像タイルID
	Sprite sItem;
	
	//メニュー用ボタン
	CButton mButtons[] = new CButton[2];
	
	//マップデータ
	mapData map;
	/**
	 * Map of the room being left; loadScene frees the older backup before storing the current map
	 * here.
	 */
	mapData map_bk;
	
	//アイテムデータ
	ItemList itemlist;

	//サブイベント用フラグ
	boolean fLoadScene;
	
	//タイマー
	Score sMin;
	Score sSec;
	Score sMsec;
	Sprite sNumber;

	//パスワード
	int nowPass;
	/**
	 * Keypad entries for scenes 179 and 181; -1 marks an empty slot.
	 */
	int[] password = new int[6];
	/**
	 * During the timer, the GID numbers of the switches in the order they were turned on, packed
	 * from index 0 with -1 in unused slots.
	 */
	int[] switchs = new int[5];
	
	/**
	 * Three images shown in turn by gMode 10 as frame rises.
	 */
	mTexture[] imgEvents = new mTexture[3];

	/**
	 * Draws the background at the given alpha, then each layer in turn, scanning object slots 0 to
	 * 19. An object's layer decides its draw order before its slot index does. Scenes 180, 181 and
	 * 179 replace the normal rules.
	 */
	void drawMap(GL10 gl, mapData map, int nowAlpha){//マップ描画
		if(flee.nowSceneID == 180){//エンディング
			int e;
			// e ends at the number of ending images loaded in a row from index 0; the image is
			// drawn only when all seven exist and no transition is running.
			for(e = 0;e < 7 && imgEv[e] != null; e++){
				;
			}
			// frame stops at 13 in main, so frame / 2 runs from 0 to 6; for example frame 13 shows
			// imgEv[6].
			if(gMode != 0 && e == 7){DrImg(imgEv[frame / 2], OFF_X, OFF_Y);}
		}else{
			if(map.imgBack != null){DrImgA(map.imgBack, OFF_X, OFF_Y, nowAlpha);}
		}
		for(int layer = 0; layer < map.num_layer; layer++){
			//オブジェクトレイヤー
			for(int o = 0;o < 20; o++){
				if(map.obj[o] != null){
					if(map.obj[o].layer == layer){
						if(flee.nowSceneID == 181){
							// In scene 181 each slot holds the index of an event circle that Ope1
							// recorded, and the object with that index is drawn; for example
							// password[0] = 2 draws map.obj[2].
							if(o < 6 && password[o] != -1){
								map.obj[password[o]].drawObj(gl, OFF_X, OFF_Y, 255);
							}
						}else if(flee.nowSceneID == 179){
							if(o < 6){
								if(password[o] != -1){
									// In scene 179 the slots hold digits 1 to 9, and the display
									// object for slot o shows frame digit - 1; for example a 5
									// shows frame 4.
									map.obj[o].setFrame(password[o]-1);
									map.obj[o].drawObj(gl, OFF_X, OFF_Y, 255);
								}
							}else{
								// Objects from slot 6 up appear only after a correct code sets
								// frame to 1 in Ope1.
								if(frame != 0){
									map.obj[o].drawObj(gl, OFF_X, OFF_Y, 255);
								}
							}
						}else{
							map.obj[o].drawObj(gl, OFF_X, OFF_Y, 255);
						}
					}
				}
			}
		}
	}
	/**
	 * Draws one frame: it loads a pending room, draws the map, plays the slide or zoom while gMode
	 * is 0, and then draws the direction buttons, the overlay for the current mode and the
	 * countdown.
	 */
	@Override
	public void paint(GL10 gl) {
		int x, y;
		double nowTime;
		int min,sec,msec;
		float window_x, window_y;
		float bw,bh;
		float wi,hi;
		
		// Nothing is drawn while the scene is still initialising.
		if(gMode < 0){return;}
		// The room is loaded here on the first paint after a scene change. loadScene leaves gMode
		// at 0, so the overrides that follow must come after it: scene 118 without item 5 switches
		// to the blocked mode 5, and the elevator scenes 164 and 165 switch to the ride mode 7.
		if(fLoadScene){//初めてシーンが読み込まれたとき
			loadScene(flee.nowSceneID);
			fLoadScene = false;
			if(flee.nowSceneID == 118){
				if(flee.items[5] < 1)gMode = 5;
			}
			if(flee.nowSceneID == 164 || flee.nowSceneID == 165){gMode = 7;}
		}

		// bind2D maps the logical DEFAULT_SCREEN size onto the whole physical viewport, so every
		// position below uses logical coordinates.
		gl.glViewport(0, 0, MyCanvas.NOW_SCREEN_WIDTH, MyCanvas.NOW_SCREEN_HEIGHT);
		owner.g3d.bind2D(DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT);//画面設定
		
		//マップ描画
		drawMap(gl, map, 255);
		
		// Scenes 179 and 155 show the indicator sprite at fixed places; main advances its
		// animation with nextFrame each tick.
		if(flee.nowSceneID == 179){//制御盤
			sIndicator.setPosition(76, 29);
			sIndicator.draw(gl, 4);
		}
		if(flee.nowSceneID == 155){//プログラム室
			sIndicator.setPosition(102, 29);
			sIndicator.draw(gl, 4);
		}

		
		//移動方向に応じて描画
		if(gMode == 0){
			// The current map has already been drawn at full size. These cases draw the old and
			// new maps again in moved or scaled viewports, using move_frame from 0 to 5.
			switch(dir){
			case 'l':
				// Old map slides right by one fifth of the width per step while the new one enters
				// from the left. With a width of 480 at step 2, the old map sits at x=192 and the
				// new one at -288; at step 5 the new one reaches 0.
				window_x = (float)MyCanvas.NOW_SCREEN_WIDTH / 5 * move_frame;
				window_y = 0;
				gl.glViewport((int)window_x, (int)window_y, MyCanvas.NOW_SCREEN_WIDTH, MyCanvas.NOW_SCREEN_HEIGHT);
				drawMap(gl,map_bk, 255);
				window_x = -MyCanvas.NOW_SCREEN_WIDTH + (float)MyCanvas.NOW_SCREEN_WIDTH / 5 * move_frame;
				window_y = 0;
				gl.glViewport((int)window_x, (int)window_y, MyCanvas.NOW_SCREEN_WIDTH, MyCanvas.NOW_SCREEN_HEIGHT);
				drawMap(gl,map, 255);
				break;
			case 'r':
				// Mirror of the 'l' case: the old map leaves to the left and the new one comes in
				// from the right edge.
				window_x = (float)MyCanvas.NOW_SCREEN_WIDTH / 5 * move_frame * (-1);
				window_y = 0;
				gl.glViewport((int)window_x, (int)window_y, MyCanvas.NOW_SCREEN_WIDTH, MyCanvas.NOW_SCREEN_HEIGHT);
				drawMap(gl,map_bk, 255);
				window_x = MyCanvas.NOW_SCREEN_WIDTH - (float)MyCanvas.NOW_SCREEN_WIDTH / 5 * move_frame;
				window_y = 0;
				gl.glViewport((int)window_x, (int)window_y, MyCanvas.NOW_SCREEN_WIDTH, MyCanvas.NOW_SCREEN_HEIGHT);
				drawMap(gl,map, 255);
				break;
			// The old map shrinks by 7% per step and loses 50 alpha per step (255 down to 5),
			// while the new map shrinks from 150% to 100% and fades in from 0 to 250. Each
			// viewport is centred by (screen - size) / 2. With a width of 480 at step 2, bw =
			// 412.8 and wi = 33.6.
			case 'd':
				//背景-透明度上げて量を小
				bw = MyCanvas.NOW_SCREEN_WIDTH * (1 - 0.07f * move_frame);
				bh = MyCanvas.NOW_SCREEN_HEIGHT * (1 - 0.07f * move_frame);
				wi = (MyCanvas.NOW_SCREEN_WIDTH - bw)/2;
				hi = (MyCanvas.NOW_SCREEN_HEIGHT - bh)/2;
				gl.glViewport((int)wi, (int)hi, (int)bw, (int)bh);
				drawMap(gl,map_bk, 255 - (50 * move_frame));
				//前面-透明度ゼロ、量を大
				bw = MyCanvas.NOW_SCREEN_WIDTH * (1.5f - 0.1f * move_frame);
				bh = MyCanvas.NOW_SCREEN_HEIGHT * (1.5f - 0.1f * move_frame);
				wi = (MyCanvas.NOW_SCREEN_WIDTH - bw)/2;
				hi = (MyCanvas.NOW_SCREEN_HEIGHT - bh)/2;
				gl.glViewport((int)wi, (int)hi, (int)bw, (int)bh);
				drawMap(gl,map, (50 * move_frame));
				break;
			// Zoom the other way: the old map grows by 7% per step as it fades, and the new map
			// grows from 50% to 100% as it fades in.
			case 'u':
				//背景-透明度上げて量を大
				bw = MyCanvas.NOW_SCREEN_WIDTH * (1 + 0.07f * move_frame);
				bh = MyCanvas.NOW_SCREEN_HEIGHT * (1 + 0.07f * move_frame);
				wi = (MyCanvas.NOW_SCREEN_WIDTH - bw)/2;
				hi = (MyCanvas.NOW_SCREEN_HEIGHT - bh)/2;
				gl.glViewport((int)wi, (int)hi, (int)bw, (int)bh);
				drawMap(gl,map_bk, 255 - (50 * move_frame));
				//前面-量小透明度ゼロ
				bw = MyCanvas.NOW_SCREEN_WIDTH * (0.5f + 0.1f * move_frame);
				bh = MyCanvas.NOW_SCREEN_HEIGHT * (0.5f + 0.1f * move_frame);
				wi = (MyCanvas.NOW_SCREEN_WIDTH - bw)/2;
				hi = (MyCanvas.NOW_SCREEN_HEIGHT - bh)/2;
				gl.glViewport((int)wi, (int)hi, (int)bw, (int)bh);
				drawMap(gl,map, (50 * move_frame));
				break;
			}
		}
		
		//テキストフレーム
		if(flee.textField.getVisibility() == View.VISIBLE && flee.textField.getText().charAt(0) != ' '){
			// Darkens a 30-pixel strip behind the message line. A single space is used everywhere
			// in this class as the "no message" value.
			Fill(0,DEFAULT_SCREEN_HEIGHT - 30, DEFAULT_SCREEN_WIDTH, 30, 0x66000000);
		}
		
		// Restores the full viewport after any transition so the buttons and overlays are not
		// shifted.
		gl.glViewport(0, 0, MyCanvas.NOW_SCREEN_WIDTH, MyCanvas.NOW_SCREEN_HEIGHT);
		
		//ボタン
		for(int i = 0;i < 4; i++){
			// A button shows only when the room has a neighbor that way and either it needs no
			// flag (-1) or that GID flag is above 0. Ope1 uses the same test before moving.
			sButton[i].visible = false;
			if(map.neighbor[i] != -1){
				if(map.neighbor_flg[i] == -1 || flee.GID[map.neighbor_flg[i]][0] > 0){
					sButton[i].visible = true;
				}
			}
			// The four buttons form a cross: north (21,10), east (36,24), south (21,38), west
			// (7,24).
			switch(i){
			case(2):x=21;y=38;break;
			case(3):x=7;y=24;break;
			case(1):x=36;y=24;break;
			default:x=21;y=10;break;
			}
			sButton[i].setPosition(x, y);
			sButton[i].paint(gl, OFF_X, OFF_Y);
		}

		switch(gMode){
		// Owned items fill a 7-column grid of 30-pixel cells from (15,25) in item-id order. The
		// cell index x therefore counts only owned items and can differ from the id i. The touched
		// cell is drawn at full brightness and the others at 128.
		case 2://アイテムメニュー
			//選択枠
			DrImg(imgFrame_i, OFF_X,OFF_Y);
			
			x = 0;y = 0;
			for(int i = 0;i < NUM_TEXTS;i++){
				if(flee.items[i] != 0){
					sItem.setFrame(i);
					if(x == cur_i_x + cur_i_y * 7){
						sItem.color[0] = 255;
						sItem.color[1] = 255;
						sItem.color[2] = 255;
					}else{
						sItem.color[0] = 128;
						sItem.color[1] = 128;
						sItem.color[2] = 128;
					}
					sItem.setPosition(15 + (x % 7) * 30, 25 + (x / 7) * 30);
					sItem.draw_offset(gl, OFF_X, OFF_Y, 0);
					x++;
				}
			}
			// Brightness is restored because sItem is shared with the item-get overlay of gMode 4.
			sItem.color[0] = 255;
			sItem.color[1] = 255;
			sItem.color[2] = 255;
			//選択装置
			x = 0;y = 0;
			// Second pass in the same cell order that outlines items marked in sel_items, which
			// are the items selected for use with events.
			for(int i = 0;i < NUM_TEXTS;i++){
				if(flee.items[i] != 0){
					if(flee.sel_items[i] != 0){
						DrImg(frameItem, OFF_X + 15 + (x % 7) * 30, OFF_Y + 25 + (x / 7) * 30);
					}
					x++;
				}
			}
			DrImg(imgItemInfo, DEFAULT_SCREEN_WIDTH / 2 + 8, DEFAULT_SCREEN_HEIGHT - 50 + 3);
			break;
		// Two menu buttons centred horizontally, 40 pixels apart.
		case 9:
			for(int i = 0;i < 2;i++){
				mButtons[i].setPosition(OFF_X + DEFAULT_SCREEN_WIDTH / 2, OFF_Y + 80 - 20 + (i * 40));
				mButtons[i].paint(gl, 0, 0);
			}
			break;
		// Shows the three images in turn as Ope10 raises frame: below 35, then 35 to 44, then from
		// 45 on.
		case 10://EDtext
			if(frame < 35){DrImg(imgEvents[0], OFF_X, OFF_Y);}
			else if(frame < 45){DrImg(imgEvents[1], OFF_X, OFF_Y);}
			else {DrImg(imgEvents[2], OFF_X, OFF_Y);}
			
			break;
		// Centres the item-get frame on screen and draws the new item at the centre.
		case 4:
			sItem.setFrame(getItemID);
			DrImg(imgFrame_get, OFF_X + (DEFAULT_SCREEN_WIDTH - imgFrame_get.width)/2,OFF_Y + (DEFAULT_SCREEN_HEIGHT - imgFrame_get.height)/2);
			sItem.setPosition(DEFAULT_SCREEN_WIDTH / 2, DEFAULT_SCREEN_HEIGHT / 2);
			sItem.draw_offset(gl, OFF_X, OFF_Y, 4);
			break;
		}
		
		if(gMode > 0){
			// The countdown appears once the timer flag GID 56 is set and stops being drawn in the
			// game-over mode 10.
			if(flee.GID[56][0] != -1 && gMode != 10){
				//タイマー
				nowTime = 180000.0 - (System.currentTimeMillis() - startTime);
				// The timer runs for 180000 ms. At zero it clears the message, stops all sound,
				// resets frame and switches to the game-over mode 10.
				if(nowTime <= 0){flee.textField.setText(" ");owner.MM.stopAll();frame = 0;nowTime = 0;gMode = 10;}
				// Example: 75430 ms left gives min = 1, sec = (75430 - 60000) / 1000 = 15, and
				// hundredths = (75430 - 60000 - 15000) / 10 = 43.
				min = (int)nowTime / (60000);
				sec = ((int)nowTime - (min * 60 * 1000))/1000;
				msec = ((int)nowTime - (min * 60 * 1000) - (sec * 1000)) / 10;
				sMin.drawScore(gl, min, OFF_X + 186, OFF_Y + 5);
				sNumber.draw(gl, OFF_X + 185, OFF_Y + 5);
				sSec.drawScore(gl, sec, OFF_X + 205, OFF_Y + 5);
				sNumber.draw(gl, OFF_X + 206, OFF_Y + 5);
				sMsec.drawScore(gl, msec, OFF_X + 226, OFF_Y + 5);
			}
		}
	}

	/**
	 * Per-tick logic: it finishes setup once, then runs the operator for gMode, updates object
	 * visibility, steps the ending animation and handles the item and menu keys.
	 */
	@Override
	public void main(){
		if(gMode < 0){
			// Runs only on the first tick: it blanks the three text views, requests a room load
			// for the next paint and moves on to gMode 1.
			if(gMode == -2){
				flee.textField.setText(" ");
				flee.textName.setText(" ");
				flee.textInfo.setText(" ");
				fLoadScene = true;
		        owner.SetSoftkeyR(7);
		        owner.SetSoftkeyL(8);
				owner.startEffect(2, 1);
				gMode = 1;//初期化終了
			}
			return;
		}
		
		// The operator waits until loadScene has marked the map loaded.
		if(map.fLoadEnd){
			ope[gMode].func();//シーンごとの処理
		}
			
		// Visibility is updated after the operator so that flags changed this tick show on the
		// next paint.
		event_ope();
		
		// Scene 180 counts frame up to 13 and holds it there, so the closing message is chosen
		// once at frame 12: one text if the timer was never started, another if it was. Ope0
		// resets frame when the entry slide ends, which restarts the count.
		if(flee.nowSceneID == 180){
			if(frame == 12){
				if(flee.GID[56][0] == -1){
					flee.textField.setText(ev_text[24]);
				}
				else{
					flee.textField.setText(ev_text[25]);
				}
			}
			frame++;
			if(frame > 13){
				frame = 13;
			}
		}
		
		if(fLoadScene){//初めてシーンが読み込まれたとき
			flee.textName.setText(" ");
			flee.textInfo.setText(" ");
			flee.textField.setText(" ");
		}
	
		// While the timer runs, the soft keys are hidden and the item and menu keys are ignored.
		if(flee.GID[56][0] != -1){
			owner.SetSoftkeyL(-1);
			owner.SetSoftkeyR(-1);
		}else{
			// Key 2 toggles the item menu from modes 0 to 2. Closing returns to mode 1; opening
			// recentres the cursor and enters mode 2. The early return skips the indicator step
			// for this tick.
			if(owner.keyMap == 2 && gMode < 3){
				flee.textName.setText(" ");
				flee.textInfo.setText(" ");
				flee.textField.setText(" ");
				if(gMode == 2){
		        	owner.SetSoftkeyL(8);
					gMode = 1;
				}else{
					sCursor.setFrame(0);
					cur_x = DEFAULT_SCREEN_WIDTH / 2;
					cur_y = DEFAULT_SCREEN_HEIGHT / 2;
					cur_i_x = 0;
					cur_i_y = 0;
		        	owner.SetSoftkeyL(9);
					gMode = 2;//アイテムセレクト
				}
				return;
			}else if(owner.keyMap == 1 && gMode < 3){
				flee.textName.setText(" ");
				flee.textInfo.setText(" ");
				flee.textField.setText(" ");
				cur_m = 0;
		        owner.SetSoftkeyR(9);
				gMode = 9;
			}
		}
		sIndicator.nextFrame();
	}

	/**
	 * Replaces the current room with scene id. It keeps the old map as map_bk for the transition,
	 * parses the scene file, loads the background and object textures, and builds the objects.
	 * Then it applies visibility, music and sound, and finally resets to gMode 0 so Ope0 plays the
	 * slide in direction dir.
	 */
	void loadScene(int id)
	{
		int d_size, i, j;
		byte sdata[];
		// Item selections do not carry over from one room to the next.
		for(i=0; i<50; i++)flee.sel_items[i]=0;
		// The older backup is freed before the current map becomes the backup, so at most two maps
		// are held.
		if(map_bk != null) map_bk.init(owner.gl);
		map_bk = map;
		// new map
		map = new mapData(owner.gl);
		/* load */
		Resources res = flee.app.getResources();
		// The scene file's resource id is scene_0 plus the scene id. The whole stream is read in
		// one go, and on any exception the parse is skipped.
		InputStream ins = res.openRawResource(R.raw.scene_0 + id);
		try{
			d_size = ins.available();
			sdata = new byte[d_size];
			ins.read(sdata);
			ins.close();
		}
		catch (Exception e) {
			sdata = null;
		}
		if(sdata != null) loadScene_org(sdata);
		
		// img_list[0] is the background image index, offset from map_0; -1 means the room has no
		// background.
		if(map.img_list[0] != -1){
			map.imgBack = owner.loadTexture2(owner.loadImage(R.drawable.map_0 + map.img_list[0]), 240, 160);
		}else{
			map.imgBack = null;
		}
		// fLoadEnd is set before the objects are built; main checks it before running the
		// operator.
		map.fLoadEnd = true;
		
		if (map.img_list_num != 0){//オブジェクトの画像読み込み
			// Each object image id has its own texture size, which is passed to loadTexture2; an
			// id missing from the table gets 1x1.
			map.imgObj_num = map.img_list_num;
			for(j = 0; j < map.img_list_num; j++){
				int o_width = 1;
				int o_height = 1;
				int objno = map.img_obj_list[j];
				switch(objno){
				case 0:o_width = 42;o_height = 27;break;
				case 1:o_width = 118;o_height = 70;break;
				case 2:o_width = 118;o_height = 113;break;
				case 3:o_width = 59;o_height = 50;break;
				case 4:o_width = 113;o_height = 73;break;
				case 5:o_width = 81;o_height = 61;break;
				case 6:o_width = 52;o_height = 56;break;
				case 7:o_width = 67;o_height = 34;break;
				case 8:o_width = 145;o_height = 100;break;
				case 9:o_width = 91;o_height = 70;break;
				case 10:o_width = 240;o_height = 130;break;
				case 11:o_width = 30;o_height = 30;break;
				case 12:o_width = 30;o_height = 30;break;
				case 13:o_width = 30;o_height = 30;break;
				case 14:o_width = 193;o_height = 53;break;
				case 15:o_width = 50;o_height = 45;break;
				case 16:o_width = 140;o_height = 160;break;
				case 17:o_width = 182;o_height = 105;break;
				case 18:o_width = 53;o_height = 50;break;
				case 19:o_width = 46;o_height = 78;break;
				case 20:o_width = 35;o_height = 35;break;
				case 21:o_width = 58;o_height = 58;break;
				case 22:o_width = 25;o_height = 17;break;
				case 23:o_width = 27;o_height = 19;break;
				case 24:o_width = 80;o_height = 49;break;
				case 25:o_width = 129;o_height = 79;break;
				case 26:o_width = 42;o_height = 25;break;
				case 27:o_width = 58;o_height = 41;break;
				case 28:o_width = 78;o_height = 51;break;
				case 29:o_width = 91;o_height = 72;break;
				case 30:o_width = 25;o_height = 13;break;
				case 31:o_width = 33;o_height = 32;break;
				case 32:o_width = 18;o_height = 18;break;
				case 33:o_width = 58;o_height = 41;break;
				case 34:o_width = 78;o_height = 51;break;
				case 35:o_width = 91;o_height = 72;break;
				case 36:o_width = 28;o_height = 18;break;
				case 37:o_width = 30;o_height = 30;break;
				case 38:o_width = 200;o_height = 40;break;
				case 39:o_width = 118;o_height = 113;break;
				case 40:o_width = 27;o_height = 20;break;
				case 41:o_width = 66;o_height = 51;break;
				case 42:o_width = 66;o_height = 51;break;
				case 43:o_width = 66;o_height = 51;break;
				case 44:o_width = 66;o_height = 51;break;
				case 45:o_width = 59;o_height = 106;break;
				case 46:o_width = 98;o_height = 126;break;
				case 47:o_width = 108;o_height = 40;break;
				case 48:o_width = 134;o_height = 156;break;
				case 49:o_width = 84;o_height = 84;break;
				case 50:o_width = 36;o_height = 21;break;
				case 51:o_width = 240;o_height = 99;break;
				case 52:o_width = 28;o_height = 55;break;
				case 53:o_width = 133;o_height = 133;break;
				case 54:o_width = 133;o_height = 133;break;
				case 55:o_width = 49;o_height = 49;break;
				case 56:o_width = 49;o_height = 49;break;
				case 57:o_width = 49;o_height = 49;break;
				case 58:o_width = 49;o_height = 49;break;
				case 59:o_width = 49;o_height = 49;break;
				case 60:o_width = 49;o_height = 49;break;
				case 61:o_width = 142;o_height = 20;break;
				case 62:o_width = 147;o_height = 20;break;
				case 63:o_width = 154;o_height = 29;break;
				case 64:o_width = 58;o_height = 34;break;
				case 65:o_width = 240;o_height = 51;break;
				case 66:o_width = 171;o_height = 100;break;
				case 67:o_width = 19;o_height = 18;break;
				case 68:o_width = 227;o_height = 125;break;
				case 69:o_width = 55;o_height = 38;break;
				case 70:o_width = 19;o_height = 11;break;
				case 71:o_width = 26;o_height = 13;break;
				case 72:o_width = 39;o_height = 23;break;
				case 73:o_width = 35;o_height = 28;break;
				case 74:o_width = 25;o_height = 15;break;
				case 75:o_width = 33;o_height = 19;break;
				case 76:o_width = 50;o_height = 30;break;
				case 77:o_width = 13;o_height = 16;break;
				case 78:o_width = 16;o_height = 20;break;
				case 79:o_width = 25;o_height = 35;break;
				case 80:o_width = 95;o_height = 31;break;
				case 81:o_width = 148;o_height = 49;break;
				case 82:o_width = 47;o_height = 55;break;
				case 83:o_width = 60;o_height = 78;break;
				case 84:o_width = 95;o_height = 116;break;
				case 85:o_width = 159;o_height = 135;break;
				case 86:o_width = 134;o_height = 156;break;
				case 87:o_width = 98;o_height = 126;break;
				}
				map.imgObj[j] = owner.loadTexture2(owner.loadImage(R.drawable.obj_00 + objno), o_width, o_height);
			}

			// Each placed object finds its texture slot k by matching its image id
			// (obj_list[j][0]) against img_obj_list.
			map.obj_num = map.obj_list_num;
			for (j = 0; j < map.obj_list_num; j++){//オブジェクト一覧(出現順)
				//対応する画像を検索
				int k;
				for(k = 0; k < map.img_list_num && map.img_obj_list[k] != map.obj_list[j][0]; k++){
					;
				}
				mTexture imgTemp = map.imgObj[k];
				// Some images are sheets cut into frames. Id 38 has 5 columns and is drawn blended
				// at alpha 128. Ids 46 and 87 are 2x2, 47 is 4x2, 48 is 1x4 and 49 is 3x3. For
				// example, id 47 at 108x40 gives 27x20 frames.
				if(map.img_obj_list[k] == 38){//エスカレータ
					map.obj[j] = new myObject(imgTemp, imgTemp.width / 5, imgTemp.height);
					map.obj[j].blend = 1;
					map.obj[j].alpha = 128;
				}else if(map.img_obj_list[k] == 46){//TV
					map.obj[j] = new myObject(imgTemp, imgTemp.width / 2, imgTemp.height / 2);						
				}else if(map.img_obj_list[k] == 47){
					map.obj[j] = new myObject(imgTemp, imgTemp.width / 4, imgTemp.height / 2);						
				}else if(map.img_obj_list[k] == 48){
					map.obj[j] = new myObject(imgTemp, imgTemp.width / 1, imgTemp.height / 4);						
				}else if(map.img_obj_list[k] == 49){
					map.obj[j] = new myObject(imgTemp, imgTemp.width / 3, imgTemp.height / 3);						
				}else if(map.img_obj_list[k] == 87){
					map.obj[j] = new myObject(imgTemp, imgTemp.width / 2, imgTemp.height / 2);						
				}else{
					map.obj[j] = new myObject(imgTemp, imgTemp.width, imgTemp.height);
				}
				// Object record fields: [0] image id, [1] layer, [2] x, [3] y, [4] state bits ORed
				// into STT, [5] TRE, [6] GID flag index (-1 for none).
				map.obj[j].OBJ_ID = map.img_obj_list[k];
				map.obj[j].x = map.obj_list[j][2];
				map.obj[j].y = map.obj_list[j][3];
				map.obj[j].layer = map.obj_list[j][1];
				map.obj[j].STT |= map.obj_list[j][4];
				map.obj[j].TRE = map.obj_list[j][5];
				map.obj[j].GID = map.obj_list[j][6];
				// Small position corrections per image id, applied after the position from the
				// file.
				switch(map.obj[j].OBJ_ID){//座標補正
				case 0://机
					map.obj[j].x += 1.0f;
					map.obj[j].y += 1.0f;
					break;
				case 1://昭和電脳
					map.obj[j].x += 0.1f;
					map.obj[j].y += 0.3f;
					break;
				case 4://机
					map.obj[j].x += 0.5f;
					map.obj[j].y += 1.0f;
					break;
				case 6://昭和電脳
					map.obj[j].x += 0.1f;
					map.obj[j].y += 0.3f;
					break;
				case 7://タイヤ
					map.obj[j].x += 2.0f;
					map.obj[j].y -= 1.0f;
					break;
				case 8://昇降用ドア
					map.obj[j].x += 0.9f;
					map.obj[j].y += 0.3f;
					break;
				case 10://光
					map.obj[j].x -= 1.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 11://作業机
					map.obj[j].x -= 0.0f;
					map.obj[j].y -= 0.6f;
					break;
				case 12://机
					map.obj[j].x += 0.2f;
					map.obj[j].y -= 0.0f;
					break;
				case 13://椅子
					map.obj[j].x -= 0.0f;
					map.obj[j].y -= 1.0f;
					break;
				case 14://バルブ
					map.obj[j].x += 0.5f;
					map.obj[j].y -= 2.0f;
					break;
				case 15://机
					map.obj[j].x -= 0.0f;
					map.obj[j].y -= 2.0f;
					break;
				case 16://樹木
					map.obj[j].x += 0.1f;
					map.obj[j].y += 0.1f;
					break;
				case 17://山
					map.obj[j].x += 0.2f;
					map.obj[j].y += 0.2f;
					break;
				case 18://壁
					map.obj[j].x += 0.5f;
					map.obj[j].y += 0.2f;
					break;
				case 19://昭和電池
					map.obj[j].x += 5.0f;
					map.obj[j].y -= 1.0f;
					break;
				case 20://ドア
					map.obj[j].x += 0.8f;
					map.obj[j].y += 1.0f;
					break;
				case 22://電池１
					map.obj[j].x -= 3.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 23://電池２
					map.obj[j].x += 3.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 24://ドア（光学迷彩仕様）
					map.obj[j].x += 0.5f;
					map.obj[j].y += 0.2f;
					break;
				case 25://壁
					map.obj[j].x += 0.9f;
					map.obj[j].y -= 0.0f;
					break;
				case 26://女神像
					// Event 0's hit circle moves by the same offset as the statue, so touches
					// still land on it.
					map.ev_list[0][1] += 79.0f;
					map.ev_list[0][2] -= 27.65f;
					map.obj[j].x += 79;
					map.obj[j].y -= 27.65f;
					break;
				case 27://壁
					map.obj[j].x -= 1.7f;
					map.obj[j].y += 1.0f;
					break;
				case 28://壁
					map.obj[j].x -= 1.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 29://壁
					map.obj[j].x += 0.9f;
					map.obj[j].y += 0.2f;
					break;
				case 41://壁
					map.obj[j].x += 0.4f;
					map.obj[j].y -= 0.0f;
					break;
				case 42://壁
					map.obj[j].x += 0.4f;
					map.obj[j].y -= 0.0f;
					break;
				case 43://壁
					map.obj[j].x += 0.7f;
					map.obj[j].y += 0.6f;
					break;
				case 47://壁
					map.obj[j].x += 0.2f;
					map.obj[j].y += 0.1f;
					break;
				case 48://壁
					map.obj[j].x -= 0.0f;
					map.obj[j].y -= 0.3f;
					break;
				case 50://アイテムのフレーム
					map.obj[j].x += 1.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 52://ドア
					map.obj[j].x += 0.0f;
					map.obj[j].y += 0.3f;
					break;
				case 53://アイテム
					map.obj[j].x += 0.7f;
					map.obj[j].y += 0.1f;
					break;
				case 54://アイテム
					map.obj[j].x += 0.5f;
					map.obj[j].y -= 0.0f;
					break;
				case 55://アイテム
					map.obj[j].x += 0.19f;
					map.obj[j].y -= 1.1f;
					break;
				case 56://アイテム
					map.obj[j].x += 0.5f;
					map.obj[j].y -= 1.0f;
					break;
				case 57:
					map.obj[j].x += 0.2f;
					map.obj[j].y += 0.05f;
					break;
				case 58:
					map.obj[j].x -= 0.06f;
					map.obj[j].y += 0.05f;
					break;
				case 59:
					map.obj[j].x += 1.2f;
					map.obj[j].y += 0.15f;
					break;
				case 60:
					map.obj[j].x += 1.48f;
					map.obj[j].y += 0.3f;
					break;
				case 61://机
					map.obj[j].x += 1.0f;
					map.obj[j].y -= 2.0f;
					break;
				case 65://山
					map.obj[j].x += 0.0f;
					map.obj[j].y -= 1.0f;
					break;
				case 67://ドア（光学迷彩仕様2）
					map.obj[j].x += 1.1f;
					map.obj[j].y += 0.8f;
					break;
				case 68://ドア（光学迷彩仕様3）
					map.obj[j].x += 0.5f;
					map.obj[j].y -= 0;
					break;
				case 69://ライト
					map.obj[j].x += 1.5f;
					map.obj[j].y -= 0.13f;
					break;
				case 70://ロウソク
					map.obj[j].x += 1.6f;
					map.obj[j].y += 1.3f;
					break;
				case 71://部屋中央の石
					map.obj[j].x -= 1.6f;
					map.obj[j].y -= 1.0f;
					break;
				case 73://昭和電脳
					map.obj[j].x -= 0.1f;
					map.obj[j].y -= 1.0f;
					break;
				case 74://音楽室入り口ドア
					map.obj[j].x -= 1.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 75://音楽室入り口ドア
					map.obj[j].x += 1.0f;
					map.obj[j].y += 1.0f;
					break;
				case 77://ライト
					map.obj[j].x += 4.0f;
					map.obj[j].y -= 1.0f;
					break;
				case 78://シャボン玉
					map.obj[j].x += 2.2f;
					map.obj[j].y -= 0.0f;
					break;
				case 79://ライト２
					map.obj[j].x += 1.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 80://ライト２
					map.obj[j].x += 1.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 82://板
					map.obj[j].x += 1.0f;
					map.obj[j].y -= 0.0f;
					break;
				case 84://きのこ
					map.obj[j].x -= 1.0f;
					map.obj[j].y -= 0.0f;
					break;
				}
			}
		}
		// Entering the ending room sets flag 58.
		if(flee.nowSceneID == 180){//エンディング
			flee.GID[58][0] = 1;
		}
		// Visibility is applied now so the first frame of the new room already shows the right
		// objects.
		event_ope();
		
		// Music changes only while the timer is off. The previous slot goes to bgm_bk, and the new
		// slot plays only when it is above 0, so a room with 0 or -1 is silent.
		if(flee.GID[56][0] == -1){//BGM変更
			if(map.bgmID != bgmID){
				bgm_bk = bgmID;
				bgmID = map.bgmID;
				owner.MM.stopAll();
				if(map.bgmID > 0){owner.MM.playBGM(bgmID, true);}
			}
		}
		// The elevator scenes play effect 10 on every load.
		if(flee.nowSceneID == 164 || flee.nowSceneID == 165){//エレベーター
			playSE(10);
		}
	    // The slide starts from step 0, and gMode 0 hands the next ticks to Ope0.
	    move_frame = 0;//スクロールリセット
		frame = 0;//フレームリセット
		gMode = 0;//移動
	}

	/**
	 * Parses a scene file as a flat run of 4-byte integers read in a fixed order. The order is:
	 * layers, width and height; the cells of every layer; the image count and list; the hit
	 * attributes; one more value; four neighbors and four neighbor flags; the objects (7 values
	 * each) and their image ids; 10 events of 15 values; 10 warps of 7 values; and the music slot.
	 */
	void loadScene_org(byte[] dat){
		// Every read advances ofset by 4. For example, a 2-layer 4x3 room takes 12 header bytes
		// plus 96 cell bytes, so the image count is read at offset 108.
		int ofset = 0;
		/* layers, width, height */
		map.num_layer = Utility.Byte4toInteger(dat, ofset);ofset += 4;
		map.num_width = Utility.Byte4toInteger(dat, ofset);ofset += 4;
		map.num_height = Utility.Byte4toInteger(dat, ofset);ofset += 4;

		int i,j;

		/* read map data */
		for(j = 0; j < map.num_layer; j++) {
			for(i = 0; i < map.num_width * map.num_height; i++) {
				map.mdata[j][i] = Utility.Byte4toInteger(dat, ofset);
				ofset+=4;
			}
		}

		/* read image data */
		map.img_num = Utility.Byte4toInteger(dat, ofset);ofset += 4;
		// img_num gives both the image list length and the length of the hit attribute list that
		// follows.
		for(j = 0; j < map.img_num; j++) {
			map.img_list[j] = Utility.Byte4toInteger(dat, ofset);
			ofset+=4;
		}

		for(j = 0; j < map.img_num; j++) {//属性リスト
			map.hits[j] = Utility.Byte4toInteger(dat, ofset);
			ofset+=4;
		}
		j = Utility.Byte4toInteger(dat, ofset);ofset+=4;

		/* read neighbor data */
		for(i = 0; i < 4;i++){
			// Neighbor scene ids in the order north, east, south, west (-1 for none), followed by
			// the flag each one needs.
			map.neighbor[i] = Utility.Byte4toInteger(dat, ofset);ofset+=4;
		}
		for(i = 0; i < 4;i++){
			map.neighbor_flg[i] = Utility.Byte4toInteger(dat, ofset);ofset+=4;
		}

		// The object count sets how many 7-value records follow and becomes obj_list_num.
		int k = Utility.Byte4toInteger(dat, ofset);ofset += 4;// オブジェクト数
		map.obj_list_num = k;
		for (i = 0;i < k; i++){
			map.obj_list[i][0] = Utility.Byte4toInteger(dat, ofset);ofset += 4;
			map.obj_list[i][1] = Utility.Byte4toInteger(dat, ofset);ofset += 4;
			map.obj_list[i][2] = Utility.Byte4toInteger(dat, ofset);ofset += 4;
			map.obj_list[i][3] = Utility.Byte4toInteger(dat, ofset);ofset += 4;
			map.obj_list[i][4] = Utility.Byte4toInteger(dat, ofset);ofset += 4;
			map.obj_list[i][5] = Utility.Byte4toInteger(dat, ofset);ofset += 4;
			map.obj_list[i][6] = Utility.Byte4toInteger(dat, ofset);ofset += 4;
		}
		
		k = Utility.Byte4toInteger(dat, ofset);ofset += 4;// オブジェクト画像数
		map.img_list_num = k;
		for (i = 0;i < k; i++){
			map.img_obj_list[i] = Utility.Byte4toInteger(dat, ofset);ofset += 4;
		}
		
		//イベント情報の割り当て
		for(i = 0;i < 10;i++){
			map.ev_list[i][0] = -1;
		}
		// Event fields used elsewhere: [1..3] circle x, y and radius; [4] GID flag; [5] item
		// given; [6] toggle marker; [7] effect; [8] message; [9..11] required items; [12]
		// prerequisite flag; [13] disabling flag; [14] fallback message.
		for(i = 0;i < 10;i++){
			for(j = 0;j < 15;j++){
				map.ev_list[i][j] = Utility.Byte4toInteger(dat, ofset);ofset+=4;
			}
		}
		
		for(i = 0;i < 10;i++){
			map.warp[i][0] = -1;
		}
		
		// Warp fields used in Ope1: [0] -1 if unused, [1..3] circle, [4] target scene, [5] flag
		// required (-1 for none).
		for(i = 0;i < 10;i++){
			for(j = 0;j < 7;j++){
				map.warp[i][j] = Utility.Byte4toInteger(dat, ofset);ofset+=4;
			}
		}
		// Music slot compared against bgmID in loadScene.
		map.bgmID = Utility.Byte4toInteger(dat, ofset);ofset+=4;
	}
	/**
	 * Syncs object visibility with the GID flags. An object with STT 0 shows once its flag is set
	 * (not -1), and one with STT 1 shows only while the flag is unset. Objects without a flag, or
	 * with any other STT, keep their current visibility.
	 */
	void event_ope(){
		int i;
		
		//イベントの発動
		if(map.obj_num != 0){
			for(i = 0;i < map.obj_num; i++){
				if(map.obj[i].GID != -1){
					if(map.obj[i].STT == 0){//フラグ０に表示
						if(flee.GID[map.obj[i].GID][0] == -1){
							map.obj[i].visible = false;
						}else{
							map.obj[i].visible = true;
						}
					}else if(map.obj[i].STT == 1){//フラグ１に表示
						if(flee.GID[map.obj[i].GID][0] == -1){
							map.obj[i].visible = true;
						}else{
							map.obj[i].visible = false;
						}
					}
				}

			}
		}
		
		// Once flags 9, 10 and 11 are all set, flag 12 is set and the clear sound and message
		// play. The check on flag 12 keeps this to a single run.
		if(flee.GID[12][0] == -1){//クリア判定
			if(flee.GID[9][0] != -1 &&
				flee.GID[10][0] != -1 &&
				flee.GID[11][0] != -1 ){
				flee.GID[12][0] = 1;
				playSE(4);
				flee.textField.setText(ev_text[29]);
			}
		}
	}
	/**
	 * The effect plays on every call, even when it is the same one as last time; nowSE only
	 * records the id.
	 */
	void playSE(int id){//効果音再生
		if(nowSE != id){
			nowSE = id;
		}
		owner.MM.playSE(nowSE);
	}
	/**
	 * Plays the given music slot on loop.
	 */
	void playBGM(int phraseID){//BGM再生
		owner.MM.playBGM(phraseID, true);
	}
	//基本操作クラス
	abstract class Operate{
		/**
		 * own is the scene whose fields the handlers change; app is that scene's canvas, used for
		 * touch, keys, effects and sound.
		 */
		GameMain own;
		public MyCanvas app;
		public Operate(GameMain gamemain){
			own = gamemain;
			app = gamemain.owner;
		}
		/**
		 * Called once per tick from main while gMode selects this handler.
		 */
		abstract void func();//シーンごとの処理
	}
	//0:スクロール移動
	class Ope0 extends Operate{
		public Ope0(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			// move_frame rises from 0 to 5 over five ticks while paint draws the transition; the
			// sixth tick resets both counters and returns to mode 1.
			if(own.move_frame == 5){
				own.frame = 0;
				own.move_frame = 0;
				own.gMode = 1;
			}else{own.move_frame++;}
		}
	}
	//1:移動&移動カーソル操作
	class Ope1 extends Operate{
		public boolean fItem = false;
		public Ope1(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			int y = 0;
			boolean evON = false;
			
			// newSceneID collects a warp target; bk_sceneID detects whether a direction input
			// changed the scene.
			int newSceneID = -1;
			int bk_sceneID = flee.nowSceneID;
			
			//タッチ処理およびイベント発動
			if(flee.textField.getVisibility() == View.VISIBLE && flee.textField.getText().charAt(0) != ' '){//テキストウィンドへの処理
				// While a message is on screen, a touch only dismisses it and does nothing else.
				if(own.owner.TouchID == 0){//左クリックで消去
					flee.textField.setText(" ");
				}
			}else{
				// A touch moves only through a visible button whose neighbor also passes the flag
				// test, and it sets dir for the slide.
				if(own.owner.TouchID == 0){//左クリック
					if(own.sButton[0].visible && own.sButton[0].check(own.owner.touch_x, own.owner.touch_y)){//北
						if(own.map.neighbor[0] != -1 && (own.map.neighbor_flg[0] == -1 || flee.GID[own.map.neighbor_flg[0]][0] > 0)){
							flee.nowSceneID = own.map.neighbor[0];
							own.dir = 'u';
						}
					}else if(own.sButton[1].visible && own.sButton[1].check(own.owner.touch_x, own.owner.touch_y)){//東
						if(own.map.neighbor[1] != -1 && (own.map.neighbor_flg[1] == -1 || flee.GID[own.map.neighbor_flg[1]][0] > 0)){
							flee.nowSceneID = own.map.neighbor[1];
							own.dir = 'r';
						}
					}else if(own.sButton[2].visible && own.sButton[2].check(own.owner.touch_x, own.owner.touch_y)){//南
						if(own.map.neighbor[2] != -1 && (own.map.neighbor_flg[2] == -1 || flee.GID[own.map.neighbor_flg[2]][0] > 0)){
							flee.nowSceneID = own.map.neighbor[2];
							own.dir = 'd';
						}
					}else if(own.sButton[3].visible && own.sButton[3].check(own.owner.touch_x, own.owner.touch_y)){//西
						if(own.map.neighbor[3] != -1 && (own.map.neighbor_flg[3] == -1 || flee.GID[own.map.neighbor_flg[3]][0] > 0)){
							flee.nowSceneID = own.map.neighbor[3];
							own.dir = 'l';
						}
					}
				}else{
					// TouchID values 8, 7, 6 and 5 move north, south, east and west with the same
					// checks as the buttons.
					switch (own.owner.TouchID) {
					case 8:
						if(own.map.neighbor[0] != -1 && (own.map.neighbor_flg[0] == -1|| flee.GID[own.map.neighbor_flg[0]][0] > 0)){
							flee.nowSceneID = own.map.neighbor[0];
							own.dir = 'u';
						}
						break;
					case 7:
						if(own.map.neighbor[2] != -1 && (own.map.neighbor_flg[2] == -1|| flee.GID[own.map.neighbor_flg[2]][0] > 0)){
							flee.nowSceneID = own.map.neighbor[2];
							own.dir = 'd';
						}
						break;
					case 6:
						if(own.map.neighbor[1] != -1 && (own.map.neighbor_flg[1] == -1|| flee.GID[own.map.neighbor_flg[1]][0] > 0)){
							flee.nowSceneID = own.map.neighbor[1];
							own.dir = 'r';
						}
						break;
					case 5:
						if(own.map.neighbor[3] != -1 && (own.map.neighbor_flg[3] == -1|| flee.GID[own.map.neighbor_flg[3]][0] > 0)){
							flee.nowSceneID = own.map.neighbor[3];
							own.dir = 'l';
						}
						break;
					}
				}
				// A move resets frame and enters mode 0 for the slide.
				if(bk_sceneID != flee.nowSceneID){//シーン移動
					own.frame = 0;
					own.gMode = 0;
					//個別指定
					if(bk_sceneID == 175 && flee.nowSceneID == 176){//ラストシーン
						flee.nowSceneID = 176;
						own.gMode = 8;
						own.frame = 0;
					}else{
						// Once flag 17 is set, some exits are sent to other scenes: 49→58 goes to
						// 88, 51→74 goes to 104, and 118 or 132 →68 goes to 98.
						if(bk_sceneID == 49 && flee.nowSceneID == 58 && flee.GID[17][0] != -1){
							flee.nowSceneID = 88;
						}
						if(bk_sceneID == 51 && flee.nowSceneID == 74 && flee.GID[17][0] != -1){
							flee.nowSceneID = 104;
						}
						if(bk_sceneID == 118 && flee.nowSceneID == 68 && flee.GID[17][0] != -1){
							flee.nowSceneID = 98;
						}
						if(bk_sceneID == 132 && flee.nowSceneID == 68 && flee.GID[17][0] != -1){
							flee.nowSceneID = 98;
						}
						// The new room is loaded by the next paint.
						own.fLoadScene = true;
						// Scene 178 without the purchase flag switches to the waiting mode 11;
						// scene 118 without item 5 starts an effect, and paint switches it to mode
						// 5 after loading.
						if(flee.nowSceneID == 178 && !flee.fBuy){own.gMode = 11;}
						else if(flee.nowSceneID == 118){
							if(flee.items[5] < 1){own.owner.startEffect(1, 1);}
						}
					}
				}else{
					//移動先からイベント時のみ移動シーンに設定
					own.sCursor.setFrame(1);
					int e;
					
					//エンディング選択
					if(flee.nowSceneID == 181 ){//エンディング選択
						if(own.owner.TouchID == 0){
							own.cur_x = (int)own.owner.touch_x;
							own.cur_y = (int)own.owner.touch_y;
							for(e = 0;e < 10; e++){//エンディングの選択
								if(Utility.checkInCircle(own.cur_x, own.cur_y, own.map.ev_list[e][1], own.map.ev_list[e][2], own.map.ev_list[e][3])){
									if(own.nowPass < 6){
										own.password[own.nowPass] = e;
										own.nowPass++;
										if(own.nowPass == 6){
											if(own.password[0] * 100000 + own.password[1] * 10000+ own.password[2] * 1000 + own.password[3] * 100
													+ own.password[4] * 10 + own.password[5] == 234150){
												own.playSE(4);
												flee.textField.setText(own.ev_text[34]);
												flee.GID[51][0] = 1;
												return;
											}else{
												own.nowPass = 0;
												for(e = 0;e < 6; e++){
													own.password[e] = -1;
												}
											}
										}
									}
									break;
								}
							}
						}
					}
					// Scene 179 keypad: event circles 0 to 8 enter digits 1 to 9, circle 9 is
					// Enter, and a circle 60 pixels to the right of Enter clears the entry.
					if(flee.nowSceneID == 179){//制御
						if(own.owner.TouchID == 0){
							own.cur_x = (int)own.owner.touch_x;
							own.cur_y = (int)own.owner.touch_y;
							// Enter with six digits that match sets frame to 1 (which shows the
							// extra objects), sets flag 43, plays effect 1 and clears the entry.
							// Enter with fewer than six digits just clears the entry.
							e = 9;
							if(Utility.checkInCircle(own.cur_x, own.cur_y, own.map.ev_list[e][1], own.map.ev_list[e][2], own.map.ev_list[e][3])){
								if(own.nowPass == 6){
									if(own.password[0] * 100000 + own.password[1] * 10000 + own.password[2] * 1000 + own.password[3] * 100
											+ own.password[4] * 10 + own.password[5] == 524631
									){
										own.frame = 1;
										flee.GID[43][0] = 1;
										own.playSE(1);
										own.nowPass = 0;
										for(e = 0;e < 6; e++){
											own.password[e] = -1;
										}
										return;
									}
								}else{
									own.nowPass = 0;
									for(e = 0;e < 6; e++){
										own.password[e] = -1;
									}
									
									return;
								}
							}//消去
							e = 9;
							if(Utility.checkInCircle(own.cur_x, own.cur_y, own.map.ev_list[e][1] + 60, own.map.ev_list[e][2], own.map.ev_list[e][3])){
								own.nowPass = 0;
								for(e = 0;e < 6; e++){
									own.password[e] = -1;
								}
								return;
							}
							// Only the first matching circle counts, so each touch adds one digit;
							// touching circle 4 adds a 5.
							for(e = 0;e < 9; e++){//数字の選択
								if(Utility.checkInCircle(own.cur_x, own.cur_y, own.map.ev_list[e][1], own.map.ev_list[e][2], own.map.ev_list[e][3]) && own.nowPass < 6){
									own.password[own.nowPass] = e + 1;
									own.nowPass++;
									break;
								}
							}
						}
					}
					if(own.owner.TouchID == 0){//エリア移動
						own.cur_x = (int)own.owner.touch_x;
						own.cur_y = (int)own.owner.touch_y;
						//ヒット領域のチェック(ワープ)
						for(e = 0;e < 10; e++){
							// The first used warp whose circle holds the touch and whose flag is
							// either not needed or already set gives the target scene.
							if(own.map.warp[e][0] != -1 && Utility.checkInCircle(own.cur_x, own.cur_y, own.map.warp[e][1], own.map.warp[e][2], own.map.warp[e][3])){
								if(own.map.warp[e][5] == -1){
									newSceneID = own.map.warp[e][4];
									break;
								}else if(flee.GID[own.map.warp[e][5]][0] != -1){
									newSceneID = own.map.warp[e][4];
									break;
								}
							}
						}
						// Entering 164 from 163 sets flag 54, and entering 165 from 166 sets flag
						// 55; Ope7 uses flag 54 to choose the elevator's direction.
						if(newSceneID != -1){
							if(flee.nowSceneID == 163 && newSceneID == 164){//ゼクードの部屋
								flee.GID[54][0] = 1;
							}else if(flee.nowSceneID == 166 && newSceneID == 165){//ゼクードの部屋
								flee.GID[55][0] = 1;
							}
							flee.nowSceneID = newSceneID;//シーン読み込み
							own.fLoadScene = true;
							// Elevator targets go straight to mode 7; any half-entered code is
							// cleared when the room is left.
							if(flee.nowSceneID == 164 || flee.nowSceneID == 165){own.gMode = 7;}
							else{own.gMode = 0;}
							for(e = 0;e < 6; e++){
								own.password[e] = -1;
							}
							own.nowPass = 0;
							return;
						}
					}
					if(own.sCursor.frame != 9 && own.owner.TouchID == 0){//選択
						own.cur_x = (int)own.owner.touch_x;
						own.cur_y = (int)own.owner.touch_y;

						// An event is eligible when the touch is inside its circle and it either
						// has no flag, is a toggle, or its flag is still unset, so one-shot events
						// fire only once.
						for(e = 0; e < 10; e++){//イベントの有無のチェック
							if(Utility.checkInCircle(own.cur_x, own.cur_y, own.map.ev_list[e][1], own.map.ev_list[e][2], own.map.ev_list[e][3]) && (own.map.ev_list[e][4] == -1 || own.map.ev_list[e][6] != -1 || flee.GID[own.map.ev_list[e][4]][0] == -1)){
								int cnt;
								// While the prerequisite flag is unset, only the fallback message
								// shows. When the disabling flag is set, neither branch runs and
								// the loop moves on to the next circle.
								if(own.map.ev_list[e][12] != -1 && flee.GID[own.map.ev_list[e][12]][0] == -1){//前提条件オブジェクト
									if(own.map.ev_list[e][14] != -1){
										flee.textField.setText(own.ev_text[own.map.ev_list[e][14]]);
									}
								}else if(own.map.ev_list[e][13] == -1 || flee.GID[own.map.ev_list[e][13]][0] == -1){//無効条件オブジェクト
									
									//メッセージ表示
									int itemNeeded = 0;
									cnt = 0;
									// cnt counts the required items and itemNeeded counts those
									// not selected in the item menu. For example, two required
									// with one selected gives cnt 2 and itemNeeded 1, so the event
									// does not fire.
									for(y = 0;y < 3;y++){//必要アイテムのステータス確認
										if(own.map.ev_list[e][y + 9] != -1){
											cnt++;
											if(flee.sel_items[own.map.ev_list[e][y + 9]] == 0){itemNeeded++;}
										}
									}
									// Toggle events flip their flag between -1 and 1; with
									// required items they flip only when every one is selected.
									if(own.map.ev_list[e][6] != -1){//即時ステータス変更
										if(cnt == 0){
											evON = true;
											if(flee.GID[own.map.ev_list[e][4]][0] != -1){flee.GID[own.map.ev_list[e][4]][0] = -1;}
											else{flee.GID[own.map.ev_list[e][4]][0] = 1;}
											
											//エンディング用スイッチON判定
											if(flee.GID[56][0] != -1){
												// While the timer runs, switches are tracked in
												// order. Turning one off removes its GID from
												// switchs and shifts the later entries forward.
												// Turning on one of switches 0, 4, 6, 20 or 44 adds
												// it to the first free slot.
												if(flee.GID[own.map.ev_list[e][4]][0] != 1){
													itemNeeded = 0;
													// itemNeeded is reused as a found marker. For
													// example, [44,0,4,-1,-1] with switch 0 turned off
													// becomes [44,4,-1,-1,-1].
													for(cnt = 0;cnt < 5;cnt++){
														if(cnt > 0 && itemNeeded == 1){
															own.switchs[cnt - 1] = own.switchs[cnt];//リスト前詰め（配列0での圧縮）
														}else if(own.switchs[cnt] == own.map.ev_list[e][4]){//OFF
															own.switchs[cnt] = -1;
															itemNeeded = 1;
														}
													}
												}else{
													if(own.map.ev_list[e][4] == 0 || own.map.ev_list[e][4] == 4 || own.map.ev_list[e][4] == 6 || own.map.ev_list[e][4] == 20 || own.map.ev_list[e][4] == 44){
														for(cnt = 0;cnt < 5;cnt++){
															if(own.switchs[cnt] == -1){
																own.switchs[cnt] = own.map.ev_list[e][4];
																break;
															}
														}
													}
													// Turning the five switches on in the order 44, 0,
													// 4, 6, 20 plays the clear sound, shows message 27
													// and sets flag 53.
													if( own.switchs[0] == 44 
															&& own.switchs[1] == 0
															&& own.switchs[2] == 4
															&& own.switchs[3] == 6
															&& own.switchs[4] == 20){
														own.playSE(4);
														flee.textField.setText(own.ev_text[27]);
														flee.GID[53][0] = 1;
														return;
													}
												}
											}
											
											
										}else{
											if(itemNeeded == 0){
												evON = true;
												if(flee.GID[own.map.ev_list[e][4]][0] != -1){flee.GID[own.map.ev_list[e][4]][0] = -1;}
												else{flee.GID[own.map.ev_list[e][4]][0] = 1;}
											}
										}
									}else{//条件が揃うとステータス変更
										// Non-toggle events set their flag to 1 when they have no
										// required items, or when every required item is selected.
										if(cnt == 0){
											evON = true;
											if(own.map.ev_list[e][4] != -1){flee.GID[own.map.ev_list[e][4]][0] = 1;}
										}else{
											if(itemNeeded == 0){
												evON = true;
												if(own.map.ev_list[e][4] != -1){flee.GID[own.map.ev_list[e][4]][0] = 1;}
											}
										}
									}
									// A fired event shows its texts, hands out its item, plays its
									// effect and may start the timer, then ends this tick's
									// handling.
									if(evON){
										if(own.map.ev_list[e][4] == -1){//条件なし
											if(own.map.ev_list[e][14] != -1){//テキスト
												flee.textField.setText(own.ev_text[own.map.ev_list[e][14]]);
											}
										}

										if(own.map.ev_list[e][8] != -1){flee.textField.setText(own.ev_text[own.map.ev_list[e][8]]);}//メッセージの表示

										// Receiving an item plays effect 1, raises its count and
										// shows the item-get overlay (mode 4) with the item's
										// name.
										if(own.map.ev_list[e][5] != -1){//アイテムゲット
											own.playSE(1);
											flee.items[own.map.ev_list[e][5]]++;
											//アイテム消費
											if(own.map.ev_list[e][5] == 2){flee.items[0] = 0;}
											// Items 2, 8 and 30 each use up another item, setting
											// items 0, 1 and 11 to zero.
											if(own.map.ev_list[e][5] == 8){flee.items[1] = 0;}
											if(own.map.ev_list[e][5] == 30){flee.items[11] = 0;}
											own.getItemID = own.map.ev_list[e][5];
											own.gMode = 4;
											flee.textField.setText(own.itemlist.dat[own.getItemID]);
											System.out.println(own.itemlist.dat[own.getItemID]);
										}
										
										//各種SE
										if(own.map.ev_list[e][7] != -1){own.playSE(own.map.ev_list[e][7]);}
										
										//タイマー設定
										if(own.map.ev_list[e][4] == 56){
											// Flag 56 starts the 3-minute countdown. It resets the
											// five switch flags and the switchs list and plays
											// music slot 0.
											own.startTime = System.currentTimeMillis();//タイマカウント開始
											flee.GID[0][0] = -1;
											flee.GID[4][0] = -1;
											flee.GID[6][0] = -1;
											flee.GID[20][0] = -1;
											flee.GID[44][0] = -1;
											for(e = 0;e < 5;e++){//スイッチリセット
												own.switchs[e] = -1;
											}
											app.MM.stopAll();
											app.MM.playBGM(0, true);
											return;
										}
										return;
									}
									
									// An eligible event that does not fire shows its fallback
									// message or clears the line; the break stops at the first
									// such event.
									if(own.map.ev_list[e][14] != -1){
										flee.textField.setText(own.ev_text[own.map.ev_list[e][14]]);
									}else{
										flee.textField.setText(" ");
									}
									break;
								}
							}
						}
					}
				}
			}
		}
	}
	//2:アイテムセレクト
	class Ope2 extends Operate{
		public Ope2(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			int x;
			
			//選択操作
			if(own.owner.TouchID == 0 && app.touch_y> 20){
				 
				// A touch below y=20 picks a 30-pixel cell from (15,25). For example, a touch at
				// (100,70) gives column 2 and row 1, which is target cell 9.
				own.cur_i_x = (int)((app.touch_x - 15) / 30);
				own.cur_i_y = (int)((app.touch_y - 25)/ 30);
				
				// The clamps keep the cell inside the 7x4 grid.
				if(own.cur_i_x > 6){own.cur_i_x = 6;}
				if(own.cur_i_y > 3){own.cur_i_y = 3;}
				//控除アイテム数の計測
				x = 0;
				// Counts the items already selected; a new selection is allowed only while fewer
				// than 3 are marked, while deselecting is always allowed.
				for(int i = 0;i < NUM_TEXTS;i++){
					if(flee.sel_items[i] != 0 ){x++;}
				}
				//選択
				int cnt = 0;
				// Walks the owned items in the same order paint lays them out, to find the
				// target-th one.
				int target = own.cur_i_x + own.cur_i_y * 7;
				for(int i = 0;i < NUM_TEXTS;i++){
					if(flee.items[i] != 0){
						if(cnt == target){
							if(flee.sel_items[i] == 0){
								if(x < 3){flee.sel_items[i] = 1;}
							}else{
								flee.sel_items[i] = 0;
							}
						}
						cnt++;
					}
				}
				//控除アイテム数の再計測
				x = 0;
				for(int i = 0;i < NUM_TEXTS;i++){
					if(flee.sel_items[i] != 0 ){x++;}
				}
				//テキスト表示
				cnt = 0;
				target = own.cur_i_x + own.cur_i_y * 7;
				// Shows the name and description of the item in the touched cell.
				for(int i = 0;i < NUM_TEXTS;i++){
					if(flee.items[i] != 0){
						if(cnt == target){
							flee.textName.setText(own.itemlist.dat[i]);
							flee.textInfo.setText(own.item_text[i]);
							break;
						}
						cnt++;
					}
				}
			}
		}
	}
	//3:アイテムセレクト抜ける
	class Ope3 extends Operate{
		public Ope3(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			// Key 1 clears the message, restores the soft keys and returns to mode 0.
			if(own.key == 1){//キャンセルキー
				flee.textField.setText(" ");
		        owner.SetSoftkeyR(7);
        		owner.SetSoftkeyL(8);
				own.gMode = 0;//変更後のシーンによって再度フラグを付け替える
			}
		}
	}
	//4:アイテムゲット表示
	class Ope4 extends Operate{
		public Ope4(GameMain gamemain){super(gamemain); }
		@Override
		void func(){
			// A touch dismisses the item-get overlay and returns to mode 1.
			if(app.TouchID == 0){
				flee.textField.setText(" ");
				own.gMode = 1;
			}
		}
	}
	//5:進入不可で終了
	class Ope5 extends Operate{
		public boolean fEnd = false;
		public Ope5(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			// After the effect ends, the message and warning sound run once (fEnd guards them);
			// the next touch ends the scene, and EndFunc returns the title.
			if (app.fEffect_End){
				if(!fEnd){
					flee.textField.setText(own.ev_text[32]);
					own.playSE(12);
					fEnd = true;
				}
				if(app.TouchID == 0){own.fEndThread = true;}
			}
		}
	}
	//6:タイトルに戻る
	class Ope6 extends Operate{
		public Ope6(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			// Ends the scene once the effect started beforehand has finished.
			if(app.fEffect_End){own.fEndThread = true;}
		}
	}
	//7:島に移動
	class Ope7 extends Operate{
		public Ope7(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			int next_gMode = 0;
			// Waits until the tick on which frame was already 30, since the increment comes after
			// the comparison. loadScene resets frame, so each leg of the ride waits the same
			// length.
			if (own.frame++ >= 30){
				// With flag 54 set, the ride goes 164→165→166 and flag 54 is cleared on arrival.
				// Without it, the ride goes 165→164→163 and flag 55 is cleared on arrival; each
				// middle stop keeps mode 7.
				if(flee.nowSceneID == 164){
					if(flee.GID[54][0] == 1){
						flee.nowSceneID = 165;
						next_gMode = 7;
					}
					else{
						flee.nowSceneID = 163;
						flee.GID[55][0] = -1;
						next_gMode = 0;
					}
				}else if(flee.nowSceneID == 165){
					if(flee.GID[54][0] == 1){
						flee.nowSceneID = 166;
						flee.GID[54][0] = -1;
						next_gMode = 0;
					}else{
						flee.nowSceneID = 164;
						next_gMode = 7;
					}
				}
				// The next paint loads the new room.
				own.fLoadScene = true;
				own.gMode = next_gMode;
			}
		}
	}
	//8:エンディング後処理
	class Ope8 extends Operate{
		public Ope8(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			// frame steps 0, 30, … 240 and is then clamped to 255, so the scene ends on the ninth
			// call.
			own.frame += 30;
			if(own.frame > 255){own.frame = 255;}
			if(own.frame == 255){own.fEndThread = true;}
		}
	}
	//9:ゲーム内メニュー
	class Ope9 extends Operate{
		public Ope9(GameMain gamemain){super(gamemain);  }
		@Override
		void func(){
			// Key 1 leaves the menu; keyMap is reset so that main does not open the menu again on
			// the same key.
			if(app.keyMap == 1){//キャンセルキー
				flee.textField.setText(" ");
		        owner.SetSoftkeyR(7);
				app.keyMap = 0;
				own.gMode = 1;//移動
			}else if(app.TouchID == 0){
				if(own.mButtons[0].check(own.owner.touch_x, own.owner.touch_y)){//セーブ
					// Saving is refused while the timer runs. Otherwise the save result picks the
					// success or failure message.
					if(flee.GID[56][0] != -1){//タイマーを動かしている場合
						flee.textField.setText(own.ev_text[31]);
					}else{
						own.playSE(0);
						if(flee.app.saveData()){
							flee.textField.setText(own.ev_text[30]);
						}else{
							flee.textField.setText(own.ev_text[35]);
						}
					}
				}else if(own.mButtons[1].check(app.touch_x, app.touch_y)){//シーン終了
					// Ending here takes EndFunc's title branch because gMode is 9.
					own.fEndThread = true;
				}
			}
		}
	}
	//10:GAMEOVER
	class Ope10 extends Operate{
		public Ope10(GameMain gamemain){super(gamemain);}
		@Override
		void func(){
			// frame rises by one per tick. The game-over message appears on the tick that started
			// with frame 46, and effect 11 plays once frame reaches 35.
			if(own.frame++ == 46){
				flee.textField.setText(own.ev_text[28]);
				flee.textField.setVisibility(View.VISIBLE);
			}
			if(own.frame == 35){
				app.MM.playSE(11);
			}
			// After frame 70 a touch ends the scene; it also ends without a touch once frame
			// reaches 120.
			if(own.frame > 70 && (app.TouchID == 0 || own.frame >= 120)){
				own.fEndThread = true;
			}
		}
	}
	//11:未購入時の待機
	class Ope11 extends Operate{
		public Ope11(GameMain gamemain){super(gamemain);  }
		@Override
		void func(){
			// Key 8 ends the scene, which returns to the title through EndFunc.
			if(own.key == 8){//キャンセルキー
				own.fEndThread = true;
			}
		}
	}
}
