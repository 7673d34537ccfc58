/*
 * Measures and deletes this app's stored data. getCacheSize sums the internal cache and, when
 * external storage is mounted, the external cache through the recursive getFolderSize;
 * getFolderSize and deleteDir both skip folders whose names start with webviewCacheChromium.
 * deleteDir removes a whole tree together with its root, while deleteFilesIn deletes only the
 * direct entries of one folder. clearAll chains every clear step, then handles each extra path it
 * is given.
 */
package com.daldemex.cws.usersettings;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class CacheUtil {

    /**
     * 获取缓存大小
     */
    public static long getCacheSize(Context context) {

        long cacheSize = 0;
        try {
            // Any exception from either folder is caught below and the size summed so far is
            // returned, so a failure can report a partial or zero size.
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 获取目录大小
     */
    public static long getFolderSize(File dirPath) throws Exception {

        long size = 0;
        File[] files = dirPath.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].exists() && files[i].isDirectory()) {
                if (files[i].getName().startsWith("webviewCacheChromium")) { // 跳过webview缓存目录
                    Log.i("cachedebug", "getFolderSize:  skip dir: " + files[i].getName());
                } else {
                    size += getFolderSize(files[i]);
                }
            } else {
                // Non-directory entries add their byte length; for example, a 100-byte file beside
                // a folder holding a 50-byte file gives 150.
                size += files[i].length();
            }
        }
        return size;
    }

    /**
     * 递归删除目录
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            if (dir.getName().startsWith("webviewCacheChromium")) { // 跳过webview缓存目录
                Log.i("cachedebug", "deleteDir:  skip dir: " + dir.getPath());
                // A skipped webview folder reports success to its caller even though it stays on
                // disk.
                return true;
            }

            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                deleteDir(new File(dir, children[i]));
            }
        }
        // A failed delete of a child does not stop the walk; its folder is then not empty, so
        // this delete fails and returns false. The top directory itself is also removed.
        return dir.delete();
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * 清除数据库
     */
    public static void clearDatabases(Context context) {
        // The folder path is built from the package name under /data/data rather than taken from
        // the Context, and only its direct files are removed.
        File dbDir = new File("/data/data/" + context.getPackageName()
                + "/databases");
        deleteFilesIn(dbDir);
    }

    /**
     * 清除shared_prefs
     */
    public static void clearSharedPrefs(Context context) {
        File prefDir = new File("/data/data/" + context.getPackageName()
                + "/shared_prefs");
        deleteFilesIn(prefDir);
    }

    /**
     * 清除指定数据库
     */
    public static void deleteDatabase(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * 清除/data/data/com.xxx.xxx/files下的数据
     */
    public static void clearFiles(Context context) {
        File filesDir = context.getFilesDir();
        deleteFilesIn(filesDir);
    }

    /**
     * 清除外部cache下的数据
     */
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null even when storage is mounted, so the walk starts
            // only on a real folder.
            if (context.getExternalCacheDir() != null) {
                deleteDir(context.getExternalCacheDir());
            }
        }
    }

    /**
     * 清除自定义路径下的文件，使用需小心，请不要误删。而且只支持目录下的文件删除
     */
    public static void deletePath(String filePath) {
        deleteFilesIn(new File(filePath));
    }

    /**
     * 清除本应用所有的数据
     */
    public static void clearAll(Context context, String... filepath) {
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);
        // With no extra paths the varargs array is empty and this loop does nothing.
        for (String filePath : filepath) {
            deletePath(filePath);
        }
    }

    /**
     * 删除目录dir下的所有文件
     */
    private static void deleteFilesIn(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            // Each delete result is ignored, so a file that cannot be removed is passed over
            // silently.
            file.delete();
        }
    }

}
