/*
 * Declares static methods whose bodies live in the native-lib library, which the static block
 * loads once, when the class is first initialized, so any of these methods can be bound.
 */
package com.talvero.common;

import android.content.Context;

public class NdkMethods {
    static {
        // If this load fails, the error escapes class initialization and none of the native
        // methods can be called.
        System.loadLibrary("native-lib");
    }

    public static native String getAMapKey();

    public static native String getDESEncryptKey();

    public static native String getDESIV();

    public static native String getPreferencesPd();

    public static native String getSHA256SecretKey();

    public static native String getSecretKey();

    public static native String getUmengAppKey();

    public static native String getUmengAppSecret();

    public static native String md5Str(String str);

    public static native String signatureParams(String str);

    public static native void signatureVerify(Context context);
}
