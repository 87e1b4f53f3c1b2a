/*
 * Packs ints into 4 big-endian bytes and unpacks them, plus a point-in-circle test.
 */
package net.galbetro.mylib;

public class Utility {
	// 4 bytes, big-endian.
	public static int Byte4toInteger(byte[] dat, int ofs){
		// Masking with 0xff stops each byte's sign from spreading into the high bits.
		return (dat[ofs] & 0xff) << 24 | (dat[ofs + 1] & 0xff) << 16 | (dat[ofs + 2] & 0xff) << 8 | (dat[ofs + 3] & 0xff);
	}

	public static void IntegerToByte4(byte[] dat, int value, int ofs){
		for(int i = 0; i < 4; i++) dat[ofs + i] = (byte)(value >> (24 - i * 8));
	}

	public static boolean checkInCircle(int x, int y, int cx, int cy, int r){
		// Compares squared distances to avoid a square root; points on the edge count as inside.
		return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
	}
}
