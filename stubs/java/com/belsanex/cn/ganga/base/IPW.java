// Stand-in for the helper framework's growable byte buffer.
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

/** write(byte[], int, int) and toByteArray() come from ByteArrayOutputStream. */
public final class IPW extends ByteArrayOutputStream {
}
