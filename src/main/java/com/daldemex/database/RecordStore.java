package com.daldemex.database;

import java.util.Date;

import org.json.JSONObject;

/**
 * Storage operations keyed and described by JSON objects; the track deletes compare a stored time
 * against the given bounds.
 */
public  interface RecordStore {
	public boolean executeStatement(String statement);
	public boolean saveOrUpdate(JSONObject params, JSONObject sqlWhere);
	public String queryJson(JSONObject obj);
	public String findJson(JSONObject obj);
	public boolean replace(JSONObject params, JSONObject sqlWhere);
 	public boolean save(JSONObject obj);
 	public boolean remove(JSONObject obj);
 	public boolean update(JSONObject obj);
 	public boolean deleteTracksBetween(Date start, Date end);
	public boolean deleteTracksAfter(Date day);
}
