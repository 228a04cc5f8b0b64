/*
 * Converts between byte arrays and uppercase hex text.
 */
package com.pribezo.uhf.utils;

/**
 * 十六进制字符串与字节的转换
 */
public class HexUtil {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * 一个字节转为两位大写十六进制
	 */
	public static String byteToHex(byte b) {
		// The mask after the shift strips sign extension: (byte) 0xA5 >> 4 is -6, and & 0x0f turns
		// it into 10, giving "A5".
		return "" + DIGITS[(b >> 4) & 0x0f] + DIGITS[b & 0x0f];
	}

	/**
	 * 字节数组转为十六进制字符串，null 返回空串
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				sb.append(byteToHex(b));
			}
		}
		return sb.toString();
	}

	/**
	 * 每两位十六进制转为一个字节；大小写均可，非十六进制字符不抛异常（由调用者校验）
	 */
	public static byte[] hexStringToBytes(String hex) {
		// An odd digit count drops the last digit: "ABC" yields one byte, 0xAB.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			bytes[i] = (byte) ((high << 4) | (low & 0x0f));
		}
		return bytes;
	}
}
