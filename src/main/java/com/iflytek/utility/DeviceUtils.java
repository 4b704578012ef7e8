/*
 * Two device checks. The first reads the ro.kernel.qemu system property through reflection and
 * reports an emulator when it parses to 1. The second hashes the app's first signing certificate
 * and compares the hash with an expected int.
 */
package com.iflytek.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 设备相关的工具类
 */
public class DeviceUtils {
    /**获取当前设备是否为模拟器*/
    public static boolean isEmulator() {
        // ro.kernel.qemu is an Android system property, not a Java one
        String qemu = null;
        try {
            // Reflection on the hidden SystemProperties class. Any failure is printed and leaves
            // qemu null, so the result is true only when the property was read and parsed to 1.
            qemu = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.kernel.qemu");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (NumberUtils.parseInt(qemu, 0) == 1);
    }
    
    /**是否验证签名哈希值是否等于指定值*/
    public static boolean checkSignatureHash(Context _context, int _verifyHashValue) {
        PackageManager pm = _context.getPackageManager();
        boolean blnPass = false;
        // If the package lookup throws, this stays 0 and is compared as is.
        int signatureHashCode = 0;
        try {
            // 返回包括在包中的签名信息
            PackageInfo packageInfo = pm.getPackageInfo(_context.getPackageName(), PackageManager.GET_SIGNATURES);
            // 获得包的第一个签名信息
            Signature sig = packageInfo.signatures[0];
            // 获取签名的哈希值
            signatureHashCode = sig.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.error("SIG", "签名的哈希值为：" + signatureHashCode);
        if (signatureHashCode == _verifyHashValue) {
            blnPass = true;
        }
        return blnPass;
    }

   
}
