// Stand-in for the helper framework's byte helper.
package com.belsanex.cn.ganga.base;

public final class IBH {
	/** XORs each byte with key, in a new array. */
	public static byte[] decodeXorVB1(byte[] data, int key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key);
		}
		return out;
	}
}
