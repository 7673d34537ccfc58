package com.daldemex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens databases bundled in the app's assets. On first use an asset database is copied to the
 * app's databases dir; it is then opened and kept open by name until closeDatabase.
 */
public class DbConfig {

    private static final String TAG = "DbConfig";

    private static DbConfig instance;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private DbConfig(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance; later calls keep the first one.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DbConfig(context.getApplicationContext());
        }
    }

    public static DbConfig getInstance() {
        return instance;
    }

    /**
     * Returns the open database copied from assets/assetDbName, or null when it cannot be copied
     * or opened.
     */
    public synchronized SQLiteDatabase getDatabase(String assetDbName) {
        SQLiteDatabase db = databases.get(assetDbName);
        if (db != null && db.isOpen()) {
            return db;
        }
        File dbFile = context.getDatabasePath(assetDbName);
        try {
            if (!dbFile.exists()) {
                copyAsset(assetDbName, dbFile);
            }
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            Log.w(TAG, "open asset database " + assetDbName + " failed: " + e.getMessage());
            return null;
        }
        databases.put(assetDbName, db);
        return db;
    }

    /**
     * Closes and forgets the database; false when it was not open.
     */
    public synchronized boolean closeDatabase(String assetDbName) {
        SQLiteDatabase db = databases.remove(assetDbName);
        if (db == null || !db.isOpen()) {
            return false;
        }
        db.close();
        return true;
    }

    private void copyAsset(String assetDbName, File dbFile) throws IOException {
        dbFile.getParentFile().mkdirs();
        // Written to a temp file first, so a failed copy never leaves a partial database behind.
        File tmp = new File(dbFile.getPath() + ".tmp");
        InputStream in = context.getAssets().open(assetDbName);
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        if (!tmp.renameTo(dbFile)) {
            throw new IOException("cannot move " + tmp + " to " + dbFile);
        }
    }
}
