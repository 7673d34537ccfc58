/*
 * Wraps one SQLCipher database opened with a password and offers insert, update, delete and query
 * calls addressed by table and column names. The constructor loads the native libraries, clears a
 * fixed temporary path, then opens or creates the file. Most operations first check that the table
 * exists; inserts create missing tables and add unknown columns as text, while updates only create
 * missing tables. Queries turn rows into a JSON string with result and data keys, or return null
 * when nothing matched. Exceptions are printed and reported as false or null.
 */
package com.daldemex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecureDatabaseHelper {

    /**
     * Every public method checks this for null and then returns false or null instead of touching
     * the database.
     */
    private SQLiteDatabase database = null;
    private Context context = null;
    private static SecureDatabaseHelper instance = null;

    public SecureDatabaseHelper(Context context, String databaseName, String password) {
        this.context = context;
        // The SQLCipher native libraries have to be loaded before any database can be opened.
        SQLiteDatabase.loadLibs(context);
        deleteTempDatabase();
        File databaseFile = this.context.getDatabasePath(databaseName);
        // The time taken by openOrCreateDatabase is logged in milliseconds.
        long time = System.currentTimeMillis();
        this.database = openDatabase(databaseFile, password);
        Log.d("DatabaseHelper", "time" + (System.currentTimeMillis() - time));
    }

    private void deleteTempDatabase() {
        // If DBName.db is a file, mkdirs fails and delete removes the file; otherwise mkdirs
        // creates it as an empty directory and delete removes it. Either way only its parent
        // directories remain.
        File dbFile = context.getDatabasePath("DBName.db");
        dbFile.mkdirs();
        dbFile.delete();
    }

    public static SecureDatabaseHelper getInstance(Context context, String databaseName,
            String password) {
        // Later calls return the first instance and ignore their context, name and password.
        if (instance == null) {
            instance = new SecureDatabaseHelper(context, databaseName, password);
        }
        return instance;
    }

    private SQLiteDatabase openDatabase(File databaseFile, String password) {
        // Creates the file when it does not exist; the null argument selects the default cursor
        // factory.
        return SQLiteDatabase.openOrCreateDatabase(databaseFile, password, null);
    }

    private void createInfoTables() {
        if (database != null) {
            // Each statement uses "if not exists", so existing tables are kept; a statement that
            // throws skips all the ones after it.
            try {
                database.execSQL(DbConstants.CREATE_INFO_TABLE);
                database.execSQL(DbConstants.CREATE_DRIVING_TABLE);
                database.execSQL(DbConstants.CREATE_CARTRIP_TABLE);
                database.execSQL(DbConstants.CREATE_CARTRACK_TABLE);
                database.execSQL(DbConstants.CREATE_BIKEBRAND_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the statement ran without throwing.
     */
    public boolean execSql(String sql) {
        if (database != null) {
            try {
                database.execSQL(sql);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean addColumn(String tableName, String columnName) {
        if (database != null) {
            try {
                boolean tableExist = tableExists(tableName);
                if (tableExist) {
                    // Both names are concatenated into the statement, and adding a column that
                    // already exists throws, so false is returned.
                    String sql = "alter table " + tableName + " add " + columnName + " text";
                    database.execSQL(sql);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean insertRecord(String tableName, String[] columns, String[] values) {
        boolean result = false;
        if (database != null) {
            boolean tableExist = tableExists(tableName);
            if (tableExist) {
                // Assumed successful from here; a length mismatch, a failed insert or any
                // exception sets it back to false.
                result = true;
                try {
                    if (columns.length == values.length) {
                        String[] columnNames = getColumnNames(tableName);
                        ContentValues cv = new ContentValues();
                        for (int i = 0; i < columns.length; i++) {
                            boolean contains = false;
                            int k = 0;
                            for (k = 0; k < columnNames.length; k++) {
                                if (columnNames[k].equalsIgnoreCase(columns[i])) {
                                    contains = true;
                                    break;
                                }
                            }
                            // The name match ignores case. For columns {"a","b"} against existing
                            // {"mobile","a"}, "a" is found and "b" is not, so b is added as a text
                            // column before its value is put.
                            if (!contains && k <= columnNames.length) {
                                addColumn(tableName, columns[i]);
                            }
                            cv.put(columns[i], values[i]);
                        }
                        long time = System.currentTimeMillis();
                        // insert returns the new row id or -1 on failure, so any value up to 0
                        // counts as failure.
                        long ret = database.insert(tableName, null, cv);
                        Log.d("time", "insert time" + (System.currentTimeMillis() - time));
                        if (ret <= 0) {
                            result = false;

                        }
                    } else {
                        result = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            } else {
                // Table is missing: create it with text columns, then retry the insert
                String sql = "create table " + tableName + " (";
                String columnDefs = " ";
                if (columns != null) {
                    for (int i = 0; i < columns.length; i++) {
                        if (i == columns.length - 1) {
                            columnDefs += columns[i] + " text";
                        } else {
                            columnDefs += columns[i] + " text, ";
                        }
                    }
                    // For table t and columns {"a","b"} this runs "create table t ( a text, b
                    // text,updatatime DATETIME DEFAULT CURRENT_TIMESTAMP)". An empty array leaves
                    // a leading comma that SQLite rejects, and null columns skip creation; both
                    // give false.
                    int ret = execSql(sql + columnDefs + ",updatatime DATETIME DEFAULT CURRENT_TIMESTAMP)") ? 1
                            : 0;
                    // Only a created table is retried: the recursive call finds it and performs the
                    // actual insert, and its result is returned.
                    if (ret == 1) {
                        result = insertRecord(tableName, columns, values);
                    } else {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    public boolean updateRecord(String tableName, String strWhere, String[] whereValue,
            String[] columns, String[] values) {
        boolean result = false;
        int ret = 0;
        if (database != null) {
            boolean tableExist = tableExists(tableName);
            if (tableExist) {
                try {
                    // Mismatched arrays return false before anything is written.
                    if (columns.length != values.length) {
                        return result;
                    }
                    ContentValues cv = new ContentValues();
                    for (int i = 0; i < columns.length; i++) {
                        cv.put(columns[i], values[i]);
                    }
                    // update returns the number of changed rows, so result becomes true only when
                    // at least one row matched strWhere.
                    ret = database.update(tableName, cv, strWhere, whereValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A missing table is created with the given columns as text, without updatatime,
                // and no update is attempted, so the call still returns false.
                String sql = "create table " + tableName + " (";
                String columnDefs = " ";
                if (columns != null) {
                    for (int i = 0; i < columns.length; i++) {
                        if (i == columns.length - 1) {
                            columnDefs += columns[i] + " text";
                        } else {
                            columnDefs += columns[i] + " text, ";
                        }
                    }
                    execSql(sql + columnDefs + ")");
                }
            }
            if (ret > 0) {
                result = true;
            }
        }
        return result;
    }

    public String queryJsonObject(String tableName, String[] columnName, String whereString,
            String[] whereValue) {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        if (database != null) {
            boolean tableExist = tableExists(tableName);
            if (tableExist) {
                Cursor cursor = null;
                try {
                    // A null columnName selects every column, and the names are then read from the
                    // cursor so each key matches its position.
                    cursor = database.query(tableName, columnName, whereString, whereValue, null,
                            null, null);
                    // Only the first row is read; with no rows the JSON stays empty and null is
                    // returned.
                    if (cursor.moveToFirst()) {
                        if (columnName == null) {
                            columnName = cursor.getColumnNames();
                        }
                        for (int j = 0; j < columnName.length; j++) {
                            try {
                                String res = cursor.getString(j);
                                // Null values become empty strings. Text wholly enclosed in
                                // brackets, such as "[1,2]", is parsed into a JSON array, while
                                // "x[1]" stays a string.
                                if (res == null)
                                    object.put(columnName[j], "");
                                else if (res.matches("\\[.*\\]")) {
                                    jsonArray = new JSONArray(res);
                                    object.put(columnName[j], jsonArray);
                                } else
                                    object.put(columnName[j], res);
                            } catch (JSONException e) {
                                // A bracketed value that is not valid JSON throws here, so that
                                // key is left out while the other columns are still added.
                                e.printStackTrace();
                            }
                        }
                        json.put("result", "SUCCESS");
                        json.put("data", object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // A result looks like {"result":"SUCCESS","data":{...}}; an empty object (no row, missing
        // table or failure) becomes null.
        return json.length() < 1 ? null : json.toString();
    }

    public String queryJsonArray(String tableName, String[] columnName, String whereString,
            String[] whereValue) {
        JSONArray jsonArray = new JSONArray();
        JSONObject result = new JSONObject();
        if (database != null) {
            boolean tableExist = tableExists(tableName);
            if (tableExist) {
                Cursor cursor = null;
                try {
                    cursor = database.query(tableName, columnName, whereString, whereValue, null,
                            null, null);
                    if (cursor.moveToFirst()) {
                        if (columnName == null) {
                            columnName = cursor.getColumnNames();
                        }
                        // Each row becomes its own object in data, so two rows give
                        // {"result":"SUCCESS","data":[{...},{...}]}; zero rows give null, not an
                        // empty array.
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            JSONObject json = new JSONObject();
                            for (int j = 0; j < columnName.length; j++) {
                                try {
                                    String res = cursor.getString(j);
                                    // Values are converted as in queryJsonObject: null becomes "",
                                    // wholly bracketed text becomes a JSON array, and an
                                    // unparseable array drops that key.
                                    if (res == null)
                                        json.put(columnName[j], "");
                                    else if (res.matches("\\[.*\\]")) {
                                        JSONArray arr = new JSONArray(res);
                                        json.put(columnName[j], arr);
                                    } else
                                        json.put(columnName[j], res);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            jsonArray.put(json);
                        }
                        result.put("result", "SUCCESS");
                        result.put("data", jsonArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result.length() < 1 ? null : result.toString();
    }

    public boolean deleteRecord(String tableName, String whereString, String[] whereValue) {
        boolean result = false;
        int ret = 0;
        if (database != null) {
            boolean tableExist = tableExists(tableName);
            if (tableExist) {
                try {
                    // A null whereString deletes every row; result is true only when at least one
                    // row was removed.
                    ret = database.delete(tableName, whereString, whereValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ret > 0) {
                result = true;
            }
        }
        return result;
    }

    public String[] getColumnNames(String tableName) {
        String[] columnNames = null;
        if (database != null) {
            Cursor cursor = null;
            boolean exist = tableExists(tableName);
            if (exist) {
                try {
                    String sql = "PRAGMA table_info(" + tableName.trim() + ")";
                    cursor = database.rawQuery(sql, null);
                    // Each row of table_info describes one column; its "name" field is the name.
                    columnNames = new String[cursor.getCount()];
                    while (cursor.moveToNext()) {
                        // Positions run from 0 to count-1, so each name lands in its row's slot;
                        // for userinfo the first entry is mobile.
                        columnNames[cursor.getPosition()] = cursor.getString(cursor.getColumnIndex("name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return columnNames;
    }

    public boolean tableExists(String tableName) {
        boolean ret = false;
        Cursor cursor = null;
        if (tableName != null && database != null) {
            try {
                // Counts sqlite_master rows of type table with the trimmed name, so views and
                // indexes never match; a null name returns false without a query.
                String countString = "select count(*) as c from Sqlite_master "
                        + " where type ='table' " + "and name =? ";
                cursor = database.rawQuery(countString, new String[]{tableName.trim()});
                if (cursor.moveToNext()) {
                    if (cursor.getInt(0) > 0) {
                        ret = true;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }
}
