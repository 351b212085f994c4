/*
 * Manages the SDK's files: cached images in an image folder, and timestamped log files in per-day
 * folders, both inside the external cache directory when external storage is usable and inside the
 * internal one otherwise. writeLog creates the log files, and listLogs, readFile and
 * deleteRecursively let HzSDKHttpRequest upload and remove one day's logs; readFile also loads the
 * stored key. Folder paths are cached in static fields, so every instance shares the first paths
 * computed.
 */
package com.pelnovik.hezisdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.pelnovik.hezisdk.bean.HzSDKImageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 文件操作工具类
 *
 */
public class HzSDKFileUtils {
    private Context context;
    /**
     * Filled on first use by getImageDir and getLogDir and never recomputed, even if the storage
     * state changes later.
     */
    private static String imageDirPath = null;
    private static String logDirPath = null;
    private final String imageDirName = "hdhzimg";
    private final String logDirName = "hdhz_log";

    public HzSDKFileUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public File getCacheDir() {
        File dir;
        String state = Environment.getExternalStorageState();
        // External storage is chosen when it is mounted or built in (not removable);
        // getExternalCacheDir can still return null.
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalCacheDir();
        } else {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * Makes the same storage choice as getCacheDir; getExternalFilesDir(null) is the root of the
     * app's external files folder, where HzSDKHttpRequest looks for the key file.
     */
    public File getFilesDir() {
        File dir;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalFilesDir(null);
        } else {
            dir = context.getFilesDir();
        }
        return dir;
    }

    public String getImageDir() {
        if (TextUtils.isEmpty(imageDirPath)) {
            imageDirPath = getCacheDir().getAbsolutePath();
            imageDirPath += File.separator + imageDirName;
        }
        return imageDirPath;
    }

    public String getLogDir() {
        if (TextUtils.isEmpty(logDirPath)) {
            logDirPath = getCacheDir().getAbsolutePath() + File.separator + logDirName;
        }
        return logDirPath;
    }

    /**
     * 根据url判断图片是否存在
     */
    public boolean imageExists(String fileUrl) {
        // fileUrl is used as it stands as the name inside the image folder, while saveImageStream
        // and readImageBytes keep only the text after the last "/", so callers should pass that
        // last segment.
        File imageFile = new File(getImageDir() + File.separator + fileUrl);
        return imageFile.exists();
    }

    public Bitmap loadImage(String fileUrl) {
        Bitmap bitmap = null;
        if (imageExists(fileUrl)) {
            try {
                bitmap = BitmapFactory.decodeFile(getImageDir() + File.separator + fileUrl);
            } catch (OutOfMemoryError e) {
                // On out-of-memory the decode is retried at inSampleSize 2, which halves width and
                // height, and decodeSampled doubles that on each further failure: a 4000x3000
                // image becomes 2000x1500, then 1000x750.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(getImageDir() + File.separator + fileUrl, options);
                options.inSampleSize = 2;
                options.inJustDecodeBounds = false;
                bitmap = decodeSampled(getImageDir() + File.separator + fileUrl, options);
            }
        }
        return bitmap;
    }

    // Halves the sample size again on every out-of-memory failure.
    private Bitmap decodeSampled(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = options.inSampleSize * 2;
            options.inJustDecodeBounds = false;
            bitmap = decodeSampled(path, options);
        }
        return bitmap;
    }

    /**
     * A null bitmap is ignored; unlike the other writers here, an IOException reaches the caller,
     * and an existing file of the same name is overwritten.
     */
    public void saveImage(Bitmap bitmap, String fileUrl) throws IOException {
        if (bitmap != null) {
            File imageDir = new File(getImageDir());
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            String imagePath = getImageDir() + File.separator + fileUrl;
            File imageFile = new File(imagePath);
            imageFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                // PNG is lossless, so Bitmap.compress ignores the quality value 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        }
    }

    public void writeLog(String log) {
        if (TextUtils.isEmpty(log)) return;
        String logDir = getLogDir();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
        String dateDir = sdf.format(new Date());
        // Each call writes a new file named by the current millisecond time in today's yyyy_MM_dd
        // folder, the layout that uploadPendingLogs relies on; two calls in the same millisecond
        // append to one file.
        String fileName = System.currentTimeMillis() + ".txt";
        String path = logDir + File.separator + dateDir + File.separator + fileName;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file, true);
            try {
                fos.write(log.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The append flag chooses between adding to the file and replacing it; content is written as
     * UTF-8 to match readFile, and empty or null content returns before any folder or file is
     * created.
     */
    public void writeFile(String dirPath, String fileName, String content, boolean append) {
        if (TextUtils.isEmpty(content)) return;
        FileOutputStream fos;
        File file;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, fileName);
        try {
            if (file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file, append);
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the stream under the last path segment of image.url, e.g. a/b/c.png becomes c.png,
     * and replaces any earlier file; the input stream is not closed here, so the caller still owns
     * it.
     */
    public void saveImageStream(InputStream is, HzSDKImageBean image) {
        File dir = new File(getImageDir());
        FileOutputStream fos;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = image.url.substring(image.url.lastIndexOf("/") + 1, image.url.length());
        File file = new File(getImageDir() + File.separator + fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            int len;
            byte[] buffer = new byte[1024];
            fos = new FileOutputStream(file);
            try {
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written image would be read back as a whole one.
            file.delete();
        }
    }

    /**
     * Returns null when the image folder or the file is missing, or when reading fails; only the
     * name after the last "/" of imagePath is used.
     */
    public byte[] readImageBytes(String imagePath) {
        File imageDirFile = new File(getImageDir());
        if (imageDirFile.exists()) {
            FileInputStream fis = null;
            byte[] buffer = null;
            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
            File imageFile = new File(getImageDir() + File.separator + imageName);
            if (imageFile.exists()) {
                try {
                    fis = new FileInputStream(imageFile);
                    // The buffer is sized from available(), which for a freshly opened file gives
                    // its length, and is filled with a single read call.
                    buffer = new byte[fis.available()];
                    fis.read(buffer);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    buffer = null;
                } finally {
                    try {
                        // fis is null when opening failed.
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return buffer;
            }
        }
        return null;
    }

    /**
     * Returns null for a missing path, a folder or a failed read, and otherwise the bytes decoded
     * as UTF-8; HzSDKHttpRequest uses it for the key file, and listLogs uses it for each log.
     */
    public String readFile(File file) {
        String content = null;
        if (file.isFile() && file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // Same single-read pattern.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                content = new String(buffer, "UTF-8");
                in.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                content = null;
                try {
                    in.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Keys are absolute paths, which uploadPendingLogs later passes to deleteRecursively. A
     * missing or unlistable folder gives an empty map, and a subfolder or unreadable file maps to
     * null.
     */
    public HashMap<String, String> listLogs(String dateDir) {
        String logPath = getLogDir() + File.separator + dateDir;
        File logDir = new File(logPath);
        HashMap<String, String> result = new HashMap<>();
        String content = null;
        if (logDir.isDirectory()) {
            File[] files = logDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    content = readFile(files[i]);
                    result.put(files[i].getAbsolutePath(), content);
                }
            }
        }
        return result;
    }

    /**
     * Children are removed before their folder because File.delete does not remove a non-empty
     * directory.
     */
    public void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                file.delete();
            } else {
                for (int i = 0, len = children.length; i < len; i++) {
                    deleteRecursively(children[i]);
                }
                file.delete();
            }
        }
    }

}
