package com.pelnovik.hezisdk.utils;

import android.util.Base64;

/**
 * Stands in for the Hezi ad SDK's request encryption (its ad server is not rebuilt), in the
 * plainest form: Base64 of the UTF-8 bytes.
 */
public class HzSDKCrypto {
    private static final HzSDKCrypto instance = new HzSDKCrypto();

    public static HzSDKCrypto getInstance() {
        return instance;
    }

    public String encrypt(String data) throws Exception {
        // NO_WRAP keeps the output on one line with no trailing newline. For example, "ab" gives
        // "YWI=". A null data throws.
        return Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
