/*
 * Hosts the game as an Android activity: it builds the layout, keeps the shared text views and the
 * game state in static fields that scenes read directly, and passes lifecycle and Back-key events
 * to the MyCanvas view. initData resets the state. saveData packs nowSceneID, GID and items into
 * mData and writes it to a private file, and loadData reads them back in the same order. loadText
 * splits a raw text resource into entries of a string array.
 */
package net.galbetro.flee;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.galbetro.mylib.Utility;

public class flee extends Activity{
	public static final int CV_TITLE = 1;
	public static final int CV_OPENING = 2;
	public static final int CV_GAMEMAIN = 3; 
	public static final int CV_ENDING = 4;

	private static final boolean LANG_KORIAN = false;
	
	public static final String SAVE_NAME = "flee.bin";
	/**
	 * The packed state needs 4 + 256*2*4 + 50*4 = 2252 bytes, so the 4096-byte buffer has room to
	 * spare. sel_items is not part of it.
	 */
	public static final int SAVE_SIZE = 4*1024;
	public static byte[] mData;
	public static int nowSceneID; 
	public static int[][] GID = new int[256][2];
	public static int[] items = new int[50];
	public static int[] sel_items = new int[50];
	
	public static TextView textField;
	public static TextView textName;
	public static TextView textInfo;
	
	private MyCanvas main;
	public static boolean fBuy;
	static flee app; 
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Toast.makeText(this, "Released by sample_user",Toast.LENGTH_LONG).show();
        app = this;
        super.onCreate(savedInstanceState);
        
        nowSceneID = 0;
        fBuy = true;
        
        mData = new byte[SAVE_SIZE];
        initData();

        setContentView(R.layout.main);        
        main = findViewById(R.id.Main);
        
        textField = findViewById(R.id.textField);
        textField.setText(" ");
        textName = findViewById(R.id.textName);
        textName.setText(" ");
        textInfo = findViewById(R.id.textInfo);
        textInfo.setText(" ");
        
    }
    @Override
	public void onStart() {
		super.onStart();
	}
    @Override
	public void onStop() {
		super.onStop();
		// Runs the current scene's end step on stop; the scene ID it returns is discarded.
		if(main.scene!=null) main.scene.EndFunc();
		if(main.MM!=null) main.MM.end();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       boolean r = false;
       // Back is always consumed, so the system never closes the activity. The canvas gets message
       // 2 on the title, otherwise 3.
       if(keyCode==KeyEvent.KEYCODE_BACK){
    	   r = true;
    	   if(main!=null){
    		   if(main.gMode==CV_TITLE){
    			   main.stackMessage(2);
    		   }
    		   else main.stackMessage(3);
    	   }
       }
       return r;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        main.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        main.onPause();
    }
    
    public boolean loadData(){
    	int ofset = 0;
    	try{
    		// A single read fills at most mData's length. A missing file throws, and the method
    		// returns false before any field is parsed, so the state is left unchanged.
    		InputStream in = openFileInput(SAVE_NAME);
    		in.read(mData);
    		in.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    		return false;
    	}
		int in;
		// Offsets mirror saveData: the scene ID is at 0, the GID pairs start at 4 and the items
		// start at 2052.
		nowSceneID = Utility.Byte4toInteger(mData, ofset);
		ofset += 4;
		for(in = 0;in<256;in++)
			for(int i = 0;i<2; i++){
				GID[in][i] = Utility.Byte4toInteger(mData, ofset);
				ofset += 4;
			}
		for(in = 0; in<50;in++){
			items[in] = Utility.Byte4toInteger(mData, ofset);
			ofset += 4;
		}
    	return true;
    }
    /**
     * Returns true whenever the file opens and reads without an IOException; the bytes read into
     * dat are never checked.
     */
    public boolean checkSaveData(){
    	byte[] dat = new byte[SAVE_SIZE];
    	boolean r = true;
    	try{
    		InputStream in = openFileInput(SAVE_NAME);
    		in.read(dat);
    		in.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    		r = false;
    	}
    	return r;
    }
    public boolean saveData(){
    	boolean r = false;
    	int in;
    	int ofset = 0;
    	Utility.IntegerToByte4(mData,nowSceneID,ofset);
    	ofset+=4;
    	for(in = 0;in<256;in++)
    		for(int i = 0;i<2; i++){
    			Utility.IntegerToByte4(mData,GID[in][i],ofset);
    			ofset +=4;
    		}
    	for(in = 0; in<50;in++){
			Utility.IntegerToByte4(mData,items[in],ofset);
			ofset += 4;
    	}
		try (OutputStream out = openFileOutput(SAVE_NAME, MODE_PRIVATE)) {
			// Writes all 4096 bytes, padding included. r becomes true only if the write finishes
			// without an exception.
			out.write(mData);
			out.close();
			r = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return r;
    }
    public void initData(){
		nowSceneID = 0;
		for(int i = 0; i<256; i++) for(int j = 0; j<2; j++){
			// -1 fills every GID entry. items[35] then starts at 1, while every other item count
			// is 0.
			GID[i][j] = -1;
		}
		for(int i = 0; i<50; i++){
			items[i] = 0;
		}
		for(int i = 0; i<50; i++) sel_items[i] = 0;
		
				
		items[35] = 1;
	}

	/**
	 * Reads the resource one byte at a time. A backslash followed by n becomes a newline, each
	 * entry ends at CR LF, and any other lone CR or backslash is kept. Example: the bytes a,
	 * backslash, n, b, CR, LF, c give dst[0] = "a\nb" and dst[1] = "c". Reading stops when the
	 * stream ends or dst is full. Any exception, including one from a zero-length dst, is silently
	 * dropped.
	 */
	public void loadText(String[] dst, int id )
	{
		try
		{
			Resources r = app.getResources();
			InputStream i = r.openRawResource(id);
			ByteArrayOutputStream b = new ByteArrayOutputStream(300);
			byte[] buf = new byte[1];
			int n;
			int len = 0;
			boolean[] flag = new boolean[3];
			for(int f = 0; f<flag.length; f++) flag[f] = false;
			while(true)
			{
				n = i.read(buf);
				if(n>=0 && !flag[2])
				{
					switch(buf[0])
					{
					case '\\':
						flag[0] = true;
						break;

					case '\r':
						flag[1] = true;
						break;

					case 'n':
						if( flag[0] )
						{
							flag[0] = false;
							b.write('\n');
						}
						else
						{
							b.write(buf);
						}
						break;

					case '\n':
						if( flag[1] )
						{
							flag[1] = false;
							// CR LF only sets flag[2]; the entry is stored on the next pass, and
							// the byte read on that pass starts the next entry.
							flag[2] = true;							
						}
						else
						{
							b.write(buf);
						}
						break;

					default :
						if(flag[0])
						{
							b.write('\\');
							flag[0] = false;
						}
						if( flag[1] )
						{
							b.write('\r');
							flag[1] = false;
						}
						b.write(buf);
						break;
					}
					continue;
				}
				
				// line finished (CRLF seen) or end of stream
				for(int f = 0; f<flag.length; f++) flag[f] = false;					
				dst[len] = b.toString();
				len++;
				b.reset();
				// The byte read while flag[2] was set is carried into the next entry. If the
				// stream has ended or dst is full, the loop stops instead.
				if(n>=0 && len<dst.length) b.write(buf);
				else break;
			}
			i.close();
		}
		catch(Exception e){
		}
	}
}
