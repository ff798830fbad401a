/*
 * isNotEmpty is true only for a non-null string with at least one character; whitespace counts as
 * content.
 */
package com.lormevio.accounting.utils;

public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
