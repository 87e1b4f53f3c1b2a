/*
 * Holds the item names: the constructor fills a fixed array of NUM_ITEMS strings from the
 * item-name text resource.
 */
package net.galbetro.flee;

//アイテムリスト
public class ItemList{

	public static final int NUM_ITEMS = 36; //アイテムの数
	String[] dat = new String[NUM_ITEMS];

	//-------------------------------------------------------------
	public ItemList(){
		super();
		flee.app.loadText(dat, R.raw.txt_item_name);
	}
}
