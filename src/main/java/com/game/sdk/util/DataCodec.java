/*
 * Converts between strings and wire bytes: it reads streams as text, optionally gunzips them, and
 * applies a reversible text encoding keyed by YTAppService.codecKey and SignUtil.offset. Outgoing
 * data goes through encodeToBytes (encode, then gzip), and incoming data through readStreamDecoded
 * (gunzip, then decode), in mirrored order. encodeString and decodeString must see the same key
 * and offset, or decoding yields wrong text.
 */
package com.game.sdk.util;

import android.util.Log;

import com.game.sdk.YTAppService;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;

public class DataCodec
{
  public static String readStream(InputStream is)
  {
    try {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int len = -1;
      // Buffers the whole stream in memory and leaves it open. It returns null on an IOException.
      while (-1 != (len = is.read(buffer))) {
        bo.write(buffer, 0, len);
      }
      return bo.toString("utf-8");
    } catch (IOException e) {
      e.printStackTrace(); }
    return null;
  }

  public static String readStreamDecoded(InputStream is, boolean decoding, boolean gzipState)
  {
    String data = null;
    if (gzipState)
      data = decompressStream(is);
    else
      data = readStream(is);
    // A null result from reading is passed on as null, because decodeString returns null for null.
    if (decoding) {
      data = decodeString(data);
    }
    return data;
  }

  // Base64-encodes the source, then writes each char shifted by the key as a number,
  // joined by "_" and wrapped in "z" ... "m"
  public static String encodeString(String source) {
    char[] key = YTAppService.codecKey;

    if (source == null) return "";
    source = base64Encode(source);
    StringBuffer sb = new StringBuffer();

    char[] target = source.toCharArray();
    sb.append("z");
    for (int i = 0; i < target.length; i++) {
      // char plus char promotes to int, so the decimal sum is appended: 'A' (65) with a key char
      // of value 3 gives "68". An empty key makes the modulo throw ArithmeticException.
      sb.append(target[i] + key[((i + SignUtil.offset) % key.length)]);
      sb.append("_");
    }
    // Drops the trailing "_". If the Base64 text is empty, it drops the leading "z" instead, so
    // the result is just "m".
    sb.deleteCharAt(sb.length() - 1);
    sb.append("m");

    return sb.toString();
  }

  public static void gzipCopy(InputStream input, OutputStream output)
    throws IOException
  {
    GZIPOutputStream zo = new GZIPOutputStream(output);

    byte[] buffer = new byte[1024];
    int len = 0;
    while ((len = input.read(buffer, 0, buffer.length)) != -1) {
      zo.write(buffer, 0, len);
    }

    // finish writes the gzip trailer; close also closes the wrapped output stream.
    zo.finish();
    zo.close();
  }

  public static byte[] encodeToBytes(String source, boolean encoding, boolean compress) {
    if (encoding) {
      source = encodeString(source);
    }
    if (compress) {
      // getBytes uses the platform default charset; a null from gzipCompress is returned as is.
      return gzipCompress(source.getBytes());
    }
    return source.getBytes();
  }

  public static byte[] gzipCompress(byte[] datas) {
    byte[] gzips = null;
    try {
      ByteArrayInputStream bi = new ByteArrayInputStream(datas);
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      gzipCopy(bi, bo);
      gzips = bo.toByteArray();
      bo.flush();
      bo.close();
      bi.close();
    } catch (Exception e) {
      Logger.msg("数据压缩异常！");
      e.printStackTrace();
      gzips = null;
    }
    return gzips;
  }

  public static String decompressStream(InputStream is) {
    String string = null;
    try {
      if (is != null) {
        GZIPInputStream gunzip = new GZIPInputStream(new BufferedInputStream(is));

        Log.i("kd", "文件解压中1。。。");
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Stops when read returns 0 or -1.
        while ((n = gunzip.read(buffer)) > 0)
        {
          bo.write(buffer, 0, n);
        }
        gunzip.close();
        bo.close();
        // Decodes with the platform default charset, unlike readStream, which uses UTF-8.
        string = new String(bo.toByteArray());
      } else {
        Logger.msg("没有输入流========");
      }
    }
    catch (IOException e) {
      Logger.msg("解压文件异常:" + e.getMessage());
      e.printStackTrace();
    }
    return string;
  }

  // Reverses encodeString; returns "" when the "z" ... "m" wrapper is missing
  public static String decodeString(String source) {
    char[] key = YTAppService.codecKey;
    if (source == null)
      return null;
    if ((!source.startsWith("z")) || (!source.endsWith("m")))
    {
      return "";
    }
    StringBuffer sb = new StringBuffer(source);
    sb.deleteCharAt(0);
    sb.deleteCharAt(sb.length() - 1);

    // Each token must parse as an int; a non-numeric token throws an uncaught
    // NumberFormatException.
    String[] target = sb.toString().split("_");
    StringBuffer sbu = new StringBuffer();
    for (int i = 0; i < target.length; i++) {
      // Uses the same (i + offset) % key.length index as encodeString, so subtracting restores
      // each original Base64 char.
      sbu.append((char)(Integer.parseInt(target[i]) - key[((i + SignUtil.offset) % key.length)]));
    }

    return base64Decode(sbu.toString());
  }

  public static String base64Decode(String source) {
    byte[] bytes = Base64.decodeBase64(source.getBytes());
    return new String(bytes);
  }

  public static String base64Encode(String source) {
    // Chunked output inserts line breaks; they are encoded like any other char and round-trip
    // through decodeString.
    byte[] bytes = Base64.encodeBase64Chunked(source.getBytes());
    return new String(bytes);
  }
}
