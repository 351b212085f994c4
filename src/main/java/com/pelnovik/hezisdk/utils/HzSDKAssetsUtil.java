/*
 * Loads a bitmap from the app's bundled assets with the context given at construction;
 * loadAssetBitmap returns null when that context is null, when the asset cannot be opened, or when
 * decoding runs out of memory.
 */
package com.pelnovik.hezisdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class HzSDKAssetsUtil {
    private Context context;

    public HzSDKAssetsUtil(Context context) {
        this.context = context;
    }

    public Bitmap loadAssetBitmap(String assetPath) {
        Bitmap bitmap = null;
        if (context != null) {
            AssetManager assetManager = context.getResources().getAssets();
            try {
                // assetPath is relative to the assets folder, as AssetManager.open expects, e.g.
                // "img/a.png".
                InputStream is = assetManager.open(assetPath);
                // Returns null on an IOException or out-of-memory error.
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Log.e("getImage", "getImage: " + e.getMessage());
            } catch (IOException e) {
                Log.e("getImage", "getImage: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
