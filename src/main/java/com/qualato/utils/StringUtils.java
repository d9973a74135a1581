/*
 * Prints a string's bytes in the default charset as signed decimals on one line.
 */
package com.qualato.utils;

public class StringUtils {
	
	/**
	 * 在一行中输出字符串的字节
	 */
	public static void printBytes(String s) {
		StringBuilder sb = new StringBuilder();
		for (byte b : s.getBytes()) {
			sb.append(b).append(" ");
		}
		System.out.println(sb.toString().trim());
	}
}
