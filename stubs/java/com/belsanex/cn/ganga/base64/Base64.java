// Stand-in for the helper framework's Base64: hands on to commons-codec.
package com.belsanex.cn.ganga.base64;

public final class Base64 {
	public static String encodeBase64URLSafeString(byte[] data) {
		return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(data);
	}
}
