/*
 * Keeps the logged-in user's token, ids and device token in memory and mirrors them to one file
 * through Java object serialization. The token, uid/sid and car id setters each rewrite the file
 * at once; the other setters change memory only until the next save. A restore copies saved fields
 * into this same instance. getToken restores lazily when no token is in memory and can still
 * return null.
 */
package com.daldemex.networkcommunication.policy;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <b>名称：</b>LoginInfo<br>
 * <b>功能：</b>保存用户登陆后服务器返回的属性 <br>
 */
public class LoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String TAG = "LoginInfo";
	
	/**
	 * Integer.MIN_VALUE here means the token was never updated, and isValid treats that as valid.
	 */
	private long mLastUpdateToken = Integer.MIN_VALUE; // 最后一次更新token的时间
	private AccessToken mToken; // token和token的失效时间
	private int mUserId; // uid
	private String mSid; // sid
	private int car_id;
	private String mCar_No;
	private String device_token;

	private boolean reload = false;
	private String mFilePath;

	/**
	 * With restore true, a failed read leaves the user and car ids at 0, not at Integer.MIN_VALUE
	 * as in the other branch.
	 */
	public LoginInfo(String filePath, boolean restore) {
		mFilePath = filePath;
		if (restore) {
			restoreLoginfo();
		} else {
			mLastUpdateToken = Integer.MIN_VALUE;
			mUserId = Integer.MIN_VALUE; // uid
			car_id = Integer.MIN_VALUE; // car_id
			mSid = null; // sid
			mToken = null; // token
			device_token = null;
		}
	}

	/**
	 * Copies only the identity and token fields. This instance keeps its own reload flag, car
	 * number and file path.
	 */
	private void restoreAll(LoginInfo saved) {
		mLastUpdateToken = saved.mLastUpdateToken;
		mUserId = saved.mUserId;
		car_id = saved.car_id;
		mSid = saved.mSid;
		mToken = saved.mToken;
		device_token = saved.device_token;
	}

	public boolean isReload() {
		return reload;
	}

	public void setReload(boolean isReload) {
		reload = isReload;
	}
	
	public void setDeviceToken(String token){
		device_token = token;
	}

	public String getDeviceToken(){
		return device_token!=null?device_token:"";
	}
	public void updateToken(AccessToken newToken) {
		Log.i(TAG, "update access token & backup loginfo ...");
		mToken = newToken;
		// The time is stored in seconds to match expire_in. Saving it together with the token
		// keeps isValid from seeing a time without a token.
		mLastUpdateToken = System.currentTimeMillis() / 1000;
		backupLoginfo();
	}

	public void setUidAndSid(int uid, String sid) {
		Log.i(TAG, "backup loginfo as uid & sid changed !");
		mUserId = uid;
		mSid = sid;
		backupLoginfo();
	}

	public String getCar_No() {
		return mCar_No;
	}
	
	public void setCar_No(String car_no){
		mCar_No = car_no;
	}
	
	public AccessToken getToken() {
		Log.v(TAG, "get access token");
		if(mToken==null){
			Log.w(TAG, "try restore LoginInfo from disk");
			restoreLoginfo();
		}
		return mToken;
	}

	public int getUserId() {
		return mUserId;
	}

	public String getSid() {
		return mSid;
	}

	public int getCar_id() {
		return car_id;
	}

	public void setCar_id(int car_id) {
		Log.i(TAG, "backup loginfo as carid changed !");
		this.car_id = car_id;
		// Changing the car sets reload, which stays true until setReload(false) is called.
		reload = true;
		backupLoginfo();
	}

	public boolean isValid() {
		boolean valid = true;

		// Example: with an update at 1000 s and expire_in 3600, the token turns invalid once now
		// reaches 4600. mToken is dereferenced here, so a set time needs a token.
		if (mLastUpdateToken != Integer.MIN_VALUE) {
			long now = System.currentTimeMillis() / 1000;
			Log.i(TAG, "now is " + now + " ,mLastUpdateToken: "
					+ mLastUpdateToken + " ,expire_in: " + mToken.expire_in);
			if ((now - mLastUpdateToken) >= mToken.expire_in) {
				valid = false;
			}
		}

		return valid;
	}

	private void backupLoginfo() {
		Log.i(TAG,"backup login info");
		try {
			ObjectOutputStream objOutStream = new ObjectOutputStream(
					new FileOutputStream(mFilePath));
			// Writes the whole object and overwrites the file; a failed write is only logged.
			objOutStream.writeObject(this);
			objOutStream.close();
		} catch (IOException e) {
			Log.e(TAG, "backup login info: " + e.toString());
		}
	}

	private void restoreLoginfo() {
		LoginInfo loginfo = null;
		try {
			ObjectInputStream inputStream = new ObjectInputStream(
					new FileInputStream(mFilePath));
			loginfo = (LoginInfo) inputStream.readObject();
			inputStream.close();
		} catch (Exception e) {
			Log.e(TAG, "restore login info: " + e.toString());
		}
		Log.i(TAG,"restore login info");
		
		// A failed read, such as a missing file, leaves the current fields untouched.
		if (loginfo != null) {
			restoreAll(loginfo);
		}
	}
	
	@Override
	public String toString(){
		return ("LoginInfo: mLastUpdateToken=" + mLastUpdateToken
				+ " ,mToken=" + mToken + " ,mUserId=" + mUserId + " ,mSid="
				+ mSid + " ,car_id=" + car_id + " ,device_token=" +device_token+
				 " ,mFilePath=" + mFilePath);
	}
}
