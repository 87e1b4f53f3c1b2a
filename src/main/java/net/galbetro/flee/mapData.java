/*
 * Holds one map's layout, object, event and warp tables, along with the textures loaded for them.
 * init sets the tables to -1 and the counters to 0, and frees any loaded textures through the
 * given GL context, so the same instance can be cleared and refilled.
 */
package net.galbetro.flee;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.mTexture;

/*
 * マップ情報管理クラス
 */
public class mapData {
	public static final int MAX_LAYER = 2;
	public static final int MAX_WIDTH = 1;
	public static final int EVENT_PARAM_MAX = 15;

	int num_layer, num_width, num_height;
	int[][] mdata = new int[MAX_LAYER][MAX_WIDTH];
	int[] img_list = new int[20];
	int[] hits = new int[20];
	int img_num;
	int obj_list_num;
	int[] neighbor = new int[4];
	int[] neighbor_flg = new int[4];
	int[][] obj_list = new int[50][7];
	int[] img_obj_list = new int[50];
	int img_list_num;
	int[][] ev_list = new int[10][EVENT_PARAM_MAX];
	
	public int nowSceneID;
	
	int bgmID;
	
	int[][] warp = new int[10][7];
	
	mTexture[] imgObj = new mTexture[20];
	myObject[] obj = new myObject[20];
	
	mTexture imgBack = null;
	int imgObj_num = 0, obj_num = 0;

	boolean fLoadEnd;
	
	public mapData(GL10 gl){
		for(int i = 0; i<20; i++){
			imgObj[i] = null;
			obj[i] = null;
		}
		init(gl);
	}
	
	void init(GL10 gl){
		fLoadEnd = false;
		obj_list_num = 0;
		for(int i = 0; i<50; i++){
			// Only column 0 of each obj_list row is set to -1; the other six columns keep their
			// old values.
			obj_list[i][0] = -1;
			img_obj_list[i] = -1;
		}
	
		img_list_num = 0;
		img_num = 0;
		for(int i = 0; i<20; i++){
			img_list[i] = -1;
			hits[i] = -1;
		}
		for(int i = 0; i<MAX_LAYER; i++){
			for(int j = 0; j<MAX_WIDTH; j++){
				mdata[i][j] = -1;
			}
		}
		for(int i = 0; i<4; i++){
			neighbor[i] = -1;
			neighbor_flg[i] = -1;
		}
		for(int i = 0; i<10; i++){
			for(int j = 0; j<EVENT_PARAM_MAX; j++){
				ev_list[i][j] = -1;
			}
			for(int j = 0; j<7; j++){
				warp[i][j] = -1;
			}
		}
		// Each texture is deleted through gl before its reference is nulled, because once the
		// reference is gone it can no longer be released here.
		if(imgBack!= null){
			imgBack.delete(gl);
			imgBack = null;
		}
		imgObj_num = 0;
		obj_num = 0;
		for(int i = 0; i<20; i++){
			if(imgObj[i]!=null){
				imgObj[i].delete(gl);
				imgObj[i] = null;
			}
			if(obj[i] !=null){
				obj[i] = null;
			}
		}
	}
}
