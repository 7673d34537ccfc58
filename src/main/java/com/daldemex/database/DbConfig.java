package com.daldemex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens databases bundled in the app's assets. On first use an asset database is copied to the
 * app's databases dir; every getDatabase opens it again, and closeDatabase closes the last one
 * opened.
 */
public class DbConfig {

    private static final String TAG = "DbConfig";

    /**
     * Null until init is called; getInstance returns null before then.
     */
    private static DbConfig instance;

    private final Context context;
    private SQLiteDatabase database;

    private DbConfig(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance; later calls keep the first one.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton never keeps an Activity alive.
            instance = new DbConfig(context.getApplicationContext());
        }
    }

    public static DbConfig getInstance() {
        return instance;
    }

    /**
     * Returns the database copied from assets/assetDbName, opened, or null when it cannot be
     * copied or opened.
     */
    public synchronized SQLiteDatabase getDatabase(String assetDbName) {
        File dbFile = context.getDatabasePath(assetDbName);
        try {
            // The asset is copied only when no file exists. After that, the copy in the databases
            // dir, with its writes, is used instead of the asset.
            if (!dbFile.exists()) {
                copyAsset(assetDbName, dbFile);
            }
            // Each call opens a new handle and replaces the field, so closeDatabase reaches only
            // the latest one.
            database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            Log.w(TAG, "open asset database " + assetDbName + " failed: " + e.getMessage());
            return null;
        }
        return database;
    }

    public synchronized void closeDatabase(String assetDbName) {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    private void copyAsset(String assetDbName, File dbFile) throws IOException {
        // The databases dir may not exist yet before the first database is made.
        dbFile.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(assetDbName);
        OutputStream out = new FileOutputStream(dbFile);
        try {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the asset; the bytes are copied in 8 KB chunks.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
