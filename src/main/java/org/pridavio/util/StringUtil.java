/*
 * Parses the trimmed text as an int and returns defValue when the text is null or not a whole
 * number.
 */
package org.pridavio.util;

public class StringUtil {

	/**
	 * 解析整数，不是整数时返回默认值
	 */
	public static int parseInt(String text, int defValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return defValue;
		}
	}
}
