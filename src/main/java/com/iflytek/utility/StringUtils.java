/*
 * Null-tolerant string helpers. isBlank treats null, "" and whitespace-only text alike, and
 * isNotBlank and isSameText build on it. splitString splits by a literal separator and keeps empty
 * fields.
 */
package com.iflytek.utility;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具类。
 * <p>
 * 此处的所有针对null字符串，都认为等同于空字符串""。
 * 
 */
public class StringUtils {

    /**
     * Checks if a String is whitespace, empty ("") or null.
     * <p>
     * 对于null。空字符串。空白字符串，都认为等于空字符串="";
     * 
     * @param str
     *            the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(CharSequence str) {
        // A null or empty value short-circuits before toString is called. trim then removes
        // leading and trailing characters up to and including space.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.toString().trim());
    }

    /**
     * Splits the provided text into an array, using a String for the separator.
     * This is an alternative to using StringTokenizer.
     * 
     * @param text
     *            the String to parse
     * @param separator
     *            String separator used to parse
     * @return an array of parsed Strings, <code>null</code> if the separator
     *         is not found.
     */
    public static String[] splitString(String text, String separator) {
        // Example with ",": "a,,b" gives ["a","","b"], "a," gives ["a",""] and ",a" gives
        // ["","a"]. Text with no separator returns null, not a one-element array.
        String[] result = null;

        List<String> lst = new ArrayList<String>();

        int iIdx = text.indexOf(separator);

        while (iIdx >= 0) {
            if (iIdx == 0)
                lst.add("");
            else {
                String str = text.substring(0, iIdx);
                lst.add(str);
            }
            // Each round cuts the consumed field and separator off the front of text. When no
            // separator remains, the rest is added as the last field.
            text = text.substring(iIdx + separator.length());
            iIdx = text.indexOf(separator);

            if (iIdx == -1) {
                lst.add(text);
            }
        }
        if (!lst.isEmpty()) {
            result = new String[lst.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = lst.get(i);

        }
        return result;
    }

    /**
     * <p>
     * Checks if a String is not empty (""), not null and not whitespace only.
     * </p>
     * 
     * 对于null。空字符串。空白字符串，都认为等于空字符串="";
     * 
     * @param str
     *            the String to check, may be null
     * @return <code>true</code> if the String is not empty and not null and not
     *         whitespace
     */
    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 判断两个字符串内容是否相同，空白字符串视为相同
     * 
     * @param _oldStr
     * @param _newStr
     * @return
     */
    public static boolean isSameText(String _oldStr, String _newStr) {
        boolean blnResult = false;
        // Any two blank values match, so null equals "  ". A blank and a non-blank value never
        // match. Otherwise equality is exact, so "a" and "a " differ.
        if (isBlank(_oldStr) && isBlank(_newStr)) {
            blnResult = true;
        } else if (isNotBlank(_oldStr) && isNotBlank(_newStr)) {
            blnResult = _oldStr.equals(_newStr);
        }
        return blnResult;
    }
}
