/*
 * Maps JSON request objects onto table rows through a SecureDatabaseHelper that the constructor
 * gets once, using the name and password from the dbconfig.xml asset or built-in values. Most
 * operations read the table name from the "tablename" key and pass the other keys through
 * isDataKey. Those keys become either column/value arrays for insert and update, or an equality
 * filter of quoted "col" =? terms closed by 1=1, with the values as bind arguments in the same
 * order. saveOrUpdate and replace also accept a "data" value holding objects or nested arrays,
 * handled recursively by insertArray and updateArray, which merge in the keys of sqlWhere. The
 * track deletions loop over DbConstants.TRACK_TABLES by an updatatime column.
 */
package com.daldemex.database;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.daldemex.dbconfig.DbConfig;
import com.daldemex.dbconfig.DbConfigParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDatabase implements RecordStore {
	private SecureDatabaseHelper dbHelper;
	private Context context;
	private DbConfig dbConfig;
	/**
	 * Set only in the constructor; stays null when the asset cannot be opened, which skips
	 * parsing.
	 */
	private InputStream configStream;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public JsonDatabase(Context context) {
		this.context = context;

		// A missing or unreadable asset throws here; the trace is printed and construction goes on
		// with the built-in config below.
		try {
			configStream = context.getAssets().open("dbconfig.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (configStream != null) {
			dbConfig = DbConfigParser.parseConfig(configStream);
			// parseConfig returns null when the file fails to parse; the built-in values below
			// are then used.
			if (dbConfig != null) {
				Log.d("dbinfo", dbConfig.dbName);
			}
		}
		// Reached both when the asset could not be opened and when parsing gave null, so dbConfig
		// is non-null from here on.
		if (dbConfig == null) {
			dbConfig = new DbConfig();
			dbConfig.dbName = "daldemex.db";
			dbConfig.password = "123456";
		}

		// Only called after the fallback above, so the helper always gets a name and password from
		// one of the two sources.
		dbHelper = SecureDatabaseHelper.getInstance(context, dbConfig.dbName, dbConfig.password);
	}

	/**
	 * Inserts one row in which each data key of params is a column and its getString value the
	 * stored text. Example: {"tablename":"u","name":"a","grp":"g"} gives columns {name, grp} and
	 * data {"a","g"} in the iteration order of keys(). Returns false for null params.
	 */
	@Override
	public boolean save(JSONObject params) {

		boolean saveResult = false;
		String tableName = "";
		String[] column = null;
		String[] data = null;
		if (params != null) {
			List<String> columnList = new ArrayList<String>();
			List<String> dataList = new ArrayList<String>();

			// 获取数据表名称
			if (params != null) {
				try {
					tableName = params.getString("tablename");
					Iterator<String> keys = params.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						// Skipping control keys here keeps tablename and the request fields out of
						// the column list.
						if (!isDataKey(key)) {
							continue;
						}
						// 数据类型的key
						String value = params.getString(key);
						columnList.add(key);
						dataList.add(value);

					}

					column = columnList.toArray(new String[columnList.size()]);
					data = dataList.toArray(new String[dataList.size()]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Still runs after a JSONException, with tableName "" if tablename was missing, or
			// null arrays if the failure came before toArray.
			saveResult = dbHelper.insertRecord(tableName, column, data);
		}

		return saveResult;
	}

	/**
	 * Builds an equality filter from every data key and returns the helper's queryJsonObject
	 * result, or null for a null sqlWhere. Example: {"tablename":"u","id":"7"} gives where "id" =?
	 * and  1=1 with args {"7"}.
	 */
	@Override
	public String findJson(JSONObject sqlWhere) {
		String where = "";
		String tableName = "";

		String[] column = null;
		String[] data = null;
		String result = null;
		if (sqlWhere != null) {
			List<String> columnList = new ArrayList<String>();
			List<String> dataList = new ArrayList<String>();

			// 获取数据表名称
			if (sqlWhere != null) {
				try {
					tableName = sqlWhere.getString("tablename");
					Iterator<String> keys = sqlWhere.keys();
					while (keys.hasNext()) {
						// Names go through quoteIdentifier and values only through the ? markers,
						// so the i-th marker binds the i-th entry of data.
						String key = keys.next();
						if (!isDataKey(key)) {
							continue;
						}
						// 数据类型的key
						String value = sqlWhere.getString(key);
						where += quoteIdentifier(key) + " =? and ";
						columnList.add(key);
						dataList.add(value);

					}
					where += " 1=1 ";

					column = columnList.toArray(new String[columnList.size()]);
					data = dataList.toArray(new String[dataList.size()]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// With only tablename given, where is just " 1=1 " with an empty data array, which
			// matches every row.
			result = dbHelper.queryJsonObject(tableName, null, where, data);
		}

		return result;
	}

	/**
	 * Deletes the rows matching all data keys, using the same filter construction as findJson; a
	 * request holding only tablename reaches the 1=1 clause alone and so matches every row of the
	 * table.
	 */
	@Override
	public boolean remove(JSONObject sqlWhere) {
		boolean saveResult = false;
		String where = "";
		String tableName = "";

		String[] column = null;
		String[] data = null;
		if (sqlWhere != null) {
			List<String> columnList = new ArrayList<String>();
			List<String> dataList = new ArrayList<String>();

			// 获取数据表名称
			if (sqlWhere != null) {
				try {
					tableName = sqlWhere.getString("tablename");
					Iterator<String> keys = sqlWhere.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						if (!isDataKey(key)) {
							continue;
						}
						// 数据类型的key
						String value = sqlWhere.getString(key);
						where += quoteIdentifier(key) + " =? and ";
						columnList.add(key);
						dataList.add(value);

					}
					where += " 1=1 ";

					column = columnList.toArray(new String[columnList.size()]);
					data = dataList.toArray(new String[dataList.size()]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			saveResult = dbHelper.deleteRecord(tableName, where, data);
		}

		return saveResult;
	}

	/**
	 * Splits the request in two: the object under "updata" gives the filter and every other data
	 * key gives a new column value. Example: {"tablename":"u","name":"b","updata":{"id":"7"}} sets
	 * name to "b" where "id" = "7".
	 */
	@Override
	public boolean update(JSONObject sqlWhere) {
		boolean result = false;
		String where = "";
		String tableName = null;

		String[] column = null;
		String[] data = null;
		String[] whereArgs = null;
		if (sqlWhere != null) {
			List<String> columnList = new ArrayList<String>();
			List<String> dataList = new ArrayList<String>();
			List<String> whereListData = new ArrayList<String>();

			// 获取数据表名称
			if (sqlWhere != null) {
				try {
					tableName = sqlWhere.getString("tablename");
					Iterator<String> keys = sqlWhere.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						if (!isDataKey(key)) {
							continue;
						}
						// 数据类型的key
						String value = sqlWhere.getString(key);
						if (key.equalsIgnoreCase("updata")) { // 考虑是否包含updata的key数据类型
							JSONObject updataObj = sqlWhere.getJSONObject("updata");
							if (updataObj != null) {

								// Each key of the nested object becomes a filter term without the
								// isDataKey check that the outer keys get.
								Iterator<String> updatakeys = updataObj.keys();
								while (updatakeys.hasNext()) {
									String updatakey = updatakeys.next();
									where += quoteIdentifier(updatakey) + " =? and ";
									whereListData.add(updataObj.getString(updatakey));
								}
								where += " 1=1 ";
								// whereArgs becomes non-null only here, and the update call below
								// depends on that.
								whereArgs = whereListData.toArray(new String[whereListData.size()]);
							}
						} else {

							columnList.add(key);
							dataList.add(value);
						}

					}

					column = columnList.toArray(new String[columnList.size()]);
					data = dataList.toArray(new String[dataList.size()]);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The where clause comes only from "updata" and the new values from the other keys;
			// without "updata" nothing is updated.
			result = whereArgs != null && dbHelper.updateRecord(tableName, where, whereArgs, column, data);
		}

		return result;
	}

	/**
	 * Only inserts. When params has a "data" value, insertArray stores each object in it;
	 * otherwise params itself is one row. Data keys of sqlWhere fill columns the row lacks, and
	 * the row keeps its own value on a duplicate key. Example: params {"name":"a"} and sqlWhere
	 * {"tablename":"u","name":"x","grp":"g"} insert name "a" and grp "g".
	 */
	@Override
	public boolean saveOrUpdate(JSONObject params, JSONObject sqlWhere) {
		boolean saveResult = false;
		String tableName = "";

		String[] column = null;
		String[] data = null;
		if (params != null) {
			List<String> columnList = new ArrayList<String>();
			List<String> dataList = new ArrayList<String>();
			

			Object sqlObj = null;
			try {
				// Without sqlWhere there is no table name, so the insert below fails. When "data"
				// is absent, params.get throws, sqlObj stays null, and the single-row path runs.
				if (sqlWhere != null) {
					tableName = sqlWhere.getString("tablename");
				}
				sqlObj = params.get("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any "data" value makes sqlObj non-null, but insertArray stores only a JSONArray or
			// JSONObject; any other value returns false.
			if (sqlObj != null) {
				saveResult = insertArray(tableName, sqlObj, sqlWhere);
			} else {
				// 获取数据表名称
				if (params != null) {
					try {
						if (sqlWhere != null) {
							tableName = sqlWhere.getString("tablename");
						}
						Iterator<String> keys = params.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							if (!isDataKey(key)) {
								continue;
							}
							// 数据类型的key
							String value = params.getString(key);
							columnList.add(key);
							dataList.add(value);

						}

						if (sqlWhere != null) {
							keys = sqlWhere.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								if (!isDataKey(key)) {
									continue;
								}
								// Keys already taken from params are skipped, so no column is
								// listed twice.
								if (!columnList.contains(key)) // 没有重复的列
								{
									// 数据类型的key
									String value = sqlWhere.getString(key);
									columnList.add(key);
									dataList.add(value);
								}
							}
						}
						column = columnList.toArray(new String[columnList.size()]);
						data = dataList.toArray(new String[dataList.size()]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				saveResult = dbHelper.insertRecord(tableName, column, data);
			}
		}

		return saveResult;
	}

	/**
	 * Returns false for null and for the control keys a, c, access_token, app_key, t, result and
	 * tablename, compared ignoring case; every other key is treated as a column.
	 */
	private boolean isDataKey(String key) {
		boolean result = true;
		if (key == null) {

			return false;
		} else if (key.equalsIgnoreCase("a")) {
			result = false;
		} else if (key.equalsIgnoreCase("c")) {
			result = false;
		} else if (key.equalsIgnoreCase("access_token")) {
			result = false;
		} else if (key.equalsIgnoreCase("app_key")) {
			result = false;
		} else if (key.equalsIgnoreCase("t")) {
			result = false;
		} else if (key.equalsIgnoreCase("result")) {
			result = false;
		} else if (key.equalsIgnoreCase("tablename")) {
			result = false;
		}
		return result;
	}

	/**
	 * Doubles any inner double quote and wraps the name in quotes, so a"b becomes "a""b", which
	 * SQL reads as one identifier.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Inserts one row per JSONObject and recurses into arrays, so nested arrays are flattened. Row
	 * values come from the object, and data keys of paramsObj fill only the columns the object
	 * lacks.
	 */
	private boolean insertArray(String tableName, Object sqlObj, JSONObject paramsObj) {
		boolean result = false;
		if (sqlObj instanceof JSONArray) {
			JSONArray sqlArr = (JSONArray) sqlObj;
			// An empty array starts false and keeps that value, so [] reports failure.
			result = sqlArr.length() > 0;
			// &= always evaluates its right side, so a failed element does not stop the inserts of
			// later elements; an element that throws leaves result unchanged.
			for (int i = 0; i < sqlArr.length(); i++) {
				try {
					// Each element recurses; the array is saved only when every element is.
					result &= insertArray(tableName, sqlArr.get(i), paramsObj);
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		} else if (sqlObj instanceof JSONObject) {

			JSONObject sqlJson = (JSONObject) sqlObj;
			if (sqlJson != null) {
				List<String> columnList = new ArrayList<String>();
				List<String> dataList = new ArrayList<String>();

				String[] column = null;
				String[] data = null;
				try {
					Iterator<String> keys = sqlJson.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						if (!isDataKey(key)) {
							continue;
						}
						String value = sqlJson.getString(key);
						columnList.add(key);
						dataList.add(value);
					}

					if (paramsObj != null) {
						keys = paramsObj.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							if (!isDataKey(key)) {
								continue;
							}
							if (columnList.contains(key)) { // 重复的列跳过

							} else {
								String value = paramsObj.getString(key);
								columnList.add(key);
								dataList.add(value);
							}
						}
					}

					column = columnList.toArray(new String[columnList.size()]);
					data = dataList.toArray(new String[dataList.size()]);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Called even after a JSONException, with the arrays built so far, or null if the
				// failure came before toArray.
				result = dbHelper.insertRecord(tableName, column, data);
			}

		}
		return result;
	}

	/**
	 * Same filter construction as findJson, but the result comes from the helper's queryJsonArray
	 * instead of queryJsonObject.
	 */
	@Override
	public String queryJson(JSONObject sqlWhere) {
		String where = "";
		String tableName = "";

		String[] column = null;
		String[] data = null;
		String result = null;
		if (sqlWhere != null) {
			List<String> columnList = new ArrayList<String>();
			List<String> dataList = new ArrayList<String>();

			// 获取数据表名称
			if (sqlWhere != null) {
				try {
					tableName = sqlWhere.getString("tablename");
					Iterator<String> keys = sqlWhere.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						if (!isDataKey(key)) {
							continue;
						}
						// 数据类型的key
						String value = sqlWhere.getString(key);
						where += quoteIdentifier(key) + " =? and ";
						columnList.add(key);
						dataList.add(value);

					}
					where += " 1=1 ";

					column = columnList.toArray(new String[columnList.size()]);
					data = dataList.toArray(new String[dataList.size()]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			result = dbHelper.queryJsonArray(tableName, null, where, data);
		}

		return result;
	}

	/**
	 * For each table in DbConstants.TRACK_TABLES, deletes rows whose updatatime lies between the
	 * two days. Each day is formatted as yyyy-MM-dd in the default time zone, and BETWEEN includes
	 * both ends.
	 */
	@Override
	public boolean deleteTracksBetween(Date start, Date end) {
		boolean result = false;
		for (int i = 0; i < DbConstants.TRACK_TABLES.length; i++) {
			String tablename = DbConstants.TRACK_TABLES[i];
			String where = "updatatime between ? and ? ";
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			final String strDate = dateFormat.format(start);
			final String strDate0 = dateFormat.format(end);

			String[] param = { strDate, strDate0 };

			// result is overwritten on each pass, so the return value is the outcome for the last
			// table only; it is false if the table list is empty.
			result = dbHelper.deleteRecord(tablename, where, param);
		}
		return result;
	}

	/**
	 * Same loop with updatatime > ? against one formatted day, so again only the last table's
	 * outcome is returned.
	 */
	@Override
	public boolean deleteTracksAfter(Date day) {
		boolean result = false;
		for (int i = 0; i < DbConstants.TRACK_TABLES.length; i++) {
			String tablename = DbConstants.TRACK_TABLES[i];
			String where = "updatatime > ? ";
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			final String strDate = dateFormat.format(day);

			String[] param = { strDate };

			result = dbHelper.deleteRecord(tablename, where, param);
		}
		return result;
	}

	/**
	 * Mirrors insertArray for replace. Each JSONObject supplies new column values, and every data
	 * key of paramsObj becomes an equality term, so all elements share one filter. With a null
	 * paramsObj, where is "" and whereArgs is null.
	 */
	private boolean updateArray(String tableName, Object sqlObj, JSONObject paramsObj) {
		boolean result = false;
		if (sqlObj instanceof JSONArray) {
			JSONArray sqlArr = (JSONArray) sqlObj;
			// An empty array reports false; as in insertArray, &= still runs every later element
			// after a failure.
			result = sqlArr.length() > 0;
			for (int i = 0; i < sqlArr.length(); i++) {
				try {
					// Each element recurses; the array is updated only when every element is.
					result &= updateArray(tableName, sqlArr.get(i), paramsObj);
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		} else if (sqlObj instanceof JSONObject) {

			JSONObject sqlJson = (JSONObject) sqlObj;
			String where = "";
			if (sqlJson != null) {
				List<String> columnList = new ArrayList<String>();
				List<String> dataList = new ArrayList<String>();
				List<String> wheredataList = new ArrayList<String>();

				String[] column = null;
				String[] data = null;
				String[] whereArgs = null;
				try {
					Iterator<String> keys = sqlJson.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						if (!isDataKey(key)) {
							continue;
						}
						String value = sqlJson.getString(key);
						columnList.add(key);
						dataList.add(value);
					}

					if (paramsObj != null) {
						keys = paramsObj.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							if (!isDataKey(key)) {
								continue;
							}
							where += quoteIdentifier(key) + " =? and ";
							String value = paramsObj.getString(key);
							wheredataList.add(value);
						}
						where += " 1=1 ";
						whereArgs = wheredataList.toArray(new String[wheredataList.size()]);
					}
					column = columnList.toArray(new String[columnList.size()]);
					data = dataList.toArray(new String[dataList.size()]);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a JSONException, with the filter and arrays built up to that
				// point.
				result = dbHelper.updateRecord(tableName, where, whereArgs, column, data);
			}

		}
		return result;
	}

	/**
	 * Updates existing rows and never inserts. With a "data" value in params, updateArray applies
	 * each object; otherwise data keys of params are the new values and data keys of sqlWhere form
	 * the filter. Example: params {"name":"b"} and sqlWhere {"tablename":"u","id":"7"} set name to
	 * "b" where "id" = "7".
	 */
	@Override
	public boolean replace(JSONObject params, JSONObject sqlWhere) {
		boolean saveResult = false;
		String tableName = "";

		Object sqlObj = null;
		try {
			// Without sqlWhere there is no table name, so the update below fails.
			if (sqlWhere != null) {
				tableName = sqlWhere.getString("tablename");
			}
			if (params != null) {
				// params.get throws when "data" is absent; the exception is caught and sqlObj
				// stays null, which selects the single-row path.
				sqlObj = params.get("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (sqlObj != null) {
			saveResult = updateArray(tableName, sqlObj, sqlWhere);
		} else {
			String where = "";
			

			if (params != null) {
				List<String> columnList = new ArrayList<String>();
				List<String> dataList = new ArrayList<String>();
				List<String> wheredataList = new ArrayList<String>();

				String[] column = null;
				String[] data = null;
				String[] whereArgs = null;

				if (params != null) {
					try {

						Iterator<String> keys = params.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							if (!isDataKey(key)) {
								continue;
							}
							// 数据类型的key
							String value = params.getString(key);
							columnList.add(key);
							dataList.add(value);

						}

						if (sqlWhere != null) {
							keys = sqlWhere.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								if (!isDataKey(key)) {
									continue;
								}

								where += quoteIdentifier(key) + " =? and ";

								String value = sqlWhere.getString(key);
								wheredataList.add(value);

							}
							where += " 1=1 ";
							whereArgs = wheredataList.toArray(new String[wheredataList.size()]);
						}

						column = columnList.toArray(new String[columnList.size()]);
						data = dataList.toArray(new String[dataList.size()]);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// When sqlWhere is null, the where clause is "" and whereArgs is null.
				saveResult = dbHelper.updateRecord(tableName, where, whereArgs, column, data);
			}
		}

		return saveResult;
	}

	/**
	 * Passes the statement unchanged to the helper's execSql and returns its outcome.
	 */
	@Override
	public boolean executeStatement(String statement) {

		return dbHelper.execSql(statement);
	}

}
