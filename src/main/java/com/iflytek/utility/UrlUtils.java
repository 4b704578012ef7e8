/*
 * Checks URL strings and extracts parts of them. isHttpUrl and isApkUrl trim the input and test
 * the prefix and suffix case-sensitively. getFileName returns the lowercased, converted last path
 * segment cut to at most seven characters. getQueryParam pulls a raw parameter value.
 */
package com.iflytek.utility;

/**
 * Url相关工具类
 * 
 */
public class UrlUtils {
    /**
     * 判断一个字符串（url）是否是有效的http url，以http:// 或 https:// 开头
     * 
     * @param _url
     * @return
     */
    public static final boolean isHttpUrl(String _url) {
        boolean blnReturn = false;

        if (_url != null && !"".equals(_url.trim())) {
            _url = _url.trim();
            if (_url.startsWith("http://") || _url.startsWith("https://")) {
                blnReturn = true;
            }
        }
        return blnReturn;
    }

    /**
     * 判断一个字符串（url）是否是指向有apk文件的url
     * 
     * @param _url
     * @return 如果以http://|https://开头且以.apk结尾，则返回true，否则返回false
     */
    public static final boolean isApkUrl(String _url) {
        boolean blnReturn = false;
        if (_url != null && !"".equals(_url.trim())) {
            _url = _url.trim();
            if (_url.startsWith("http://") || _url.startsWith("https://")) {
                // The suffix check is case-sensitive too, so ".APK" fails.
                if (_url.endsWith(".apk")) {
                    blnReturn = true;
                }
            }
        }
        return blnReturn;

    }

    /**
     * 从一个下载url中解析出来文档名，即最后一个/后面的部分（转小写、转换后最多取最后7个字符）。
     * 
     * @param _url
     * @return
     */
    public static final String getFileName(String _url) {
        if (_url == null || "".equalsIgnoreCase(_url.trim())) {
            // Null or blank input is returned unchanged rather than as null.
            return _url;
        } else {
            String url = _url.toLowerCase();
            int idx = url.lastIndexOf("/");
            // 以/结尾的url，返回null，表示不清楚下载的时候文件名。
            if (idx == _url.length() - 1) {
                return null;
            } else {
                String str = url.substring(idx + 1);
                str = StringCodec.convert(str);
                idx = str.length();
                // Keeps the last 7 characters. If convert yields "ringtone.mp3", the result is
                // "one.mp3".
                if (str != null && idx > 7) {
                    str = str.substring(idx - 7);
                }
                return str;
            }
        }
    }

    /**
     * 获取url中的参数
     */
    public static String getQueryParam(String url, String name) {
        // Without "?", indexOf gives -1 and the whole URL is treated as the query. If a name
        // appears twice the last one wins, a missing name gives "", and values are not
        // URL-decoded.
        String strQuery = url.substring(url.indexOf("?") + 1);
        String[] arrLine = strQuery.split("\\&");
        String strValue = "";
        for (String str : arrLine) {
            if (str.startsWith(name + "=")) {
                strValue = str.substring(name.length() + 1);
            }
        }
        return strValue;
    }
}
