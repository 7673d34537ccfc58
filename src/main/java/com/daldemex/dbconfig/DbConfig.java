/*
 * Holds a database name, a password and a count as public fields with getters and setters; the
 * name and password start with defaults that the XML handler replaces.
 */
package com.daldemex.dbconfig;

public class DbConfig {
	public String dbName = "daldemex.db";//数据库
	public String password = "123456";//密码
	public int count;

	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
 
}
