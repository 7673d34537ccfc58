package com.daldemex.database;

import java.util.Date;

import org.json.JSONObject;

/**
 * Storage operations keyed and described by JSON objects; date checks compare a stored time
 * against the given bounds.
 */
public  interface RecordStore {
	public boolean executeStatement(String strSql);
	public boolean saveOrUpdate(JSONObject obj, JSONObject jsonStr);
	public String queryJson(JSONObject obj);
	public String findJson(JSONObject obj);
	public boolean replace(JSONObject wherejson,  JSONObject setjson);
 	public boolean save(JSONObject obj);
 	public boolean remove(JSONObject obj);
 	public boolean exists(JSONObject obj);
 	public boolean isExpired(Date start, Date end);
	public boolean isInRange(Date dateToCompare);
}
