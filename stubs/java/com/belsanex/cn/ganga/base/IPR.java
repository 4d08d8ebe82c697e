// Stand-in for the helper framework's byte reader (big-endian).
package com.belsanex.cn.ganga.base;

import java.nio.ByteBuffer;

public final class IPR {
	private final ByteBuffer buf;

	public IPR(byte[] data) {
		buf = ByteBuffer.wrap(data);
	}

	public int readI32() {
		return buf.getInt();
	}

	public byte readI8() {
		return buf.get();
	}
}
