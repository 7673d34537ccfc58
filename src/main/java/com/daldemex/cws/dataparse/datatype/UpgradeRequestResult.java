/*
 * Result holder whose public fields hold a reply's upgrade details: version id, code and text,
 * description, file path, force flag, size and update time.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class UpgradeRequestResult extends RequestResult {
	public int av_id;
	public int version_code;
	public String version;
	public String version_desc;
	public String file_path;
	public int is_force;
	public int app_size;
	public int update_time;
}
