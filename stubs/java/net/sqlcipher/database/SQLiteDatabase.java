// Stand-in for SQLCipher (its native library cannot load here): hands every call on to android.database.sqlite.SQLiteDatabase; the password is kept but the file is not encrypted.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;
    private final String password;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db, String password) {
        this.db = db;
        this.password = password;
    }

    /** There is no native library to load. */
    public static synchronized void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return new SQLiteDatabase(
                android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory), password);
    }

    public String getPassword() {
        return password;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }
}
