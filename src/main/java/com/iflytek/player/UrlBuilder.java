/*
 * Encodes a URL that has a scheme for MediaPlayer, leaving reserved characters and existing
 * percent escapes as they are.
 */
package com.iflytek.player;

import android.content.Context;
import android.net.Uri;

/**
 * 生成交给 MediaPlayer 的播放地址
 */
public class UrlBuilder {

    /**
     * 去掉首尾空白，并把地址中的空格与非 ASCII 字符（如中文文件名）按 UTF-8 编码，已编码的部分保持不变；
     * 没有协议的本地路径原样返回
     */
    public static String build(Context context, String url) {
        if (url == null || Uri.parse(url.trim()).getScheme() == null) {
            return url;
        }
        return Uri.encode(url.trim(), ":/?#[]@!$&'()*+,;=%-._~");
    }
}
