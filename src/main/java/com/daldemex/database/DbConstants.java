/*
 * Holds the database file name, schema version and the CREATE TABLE statements for the local
 * tables. Each statement uses "if not exists", so running it again leaves an existing table
 * untouched.
 */
package com.daldemex.database;

public class DbConstants {
    public static final String APP_TAG = "daldemex";
    public static final String DB_NAME = "chegulu.db";
    public static final int DB_VERSION = 1;
    public static String CREATE_USERINFO_TABLE = "create table if not exists userinfo(mobile text PRIMARY KEY,avatar text,nickname text,realname text,sex INTEGER,birthday text,country text,province text,city text,province_id INTEGER,city_id INTEGER,address text,msg_enable INTEGER, consignee text, telephone text, country_id INTEGER, country_name text, city_name text, district_id INTEGER, district_name text, postcode text);";
    /**
     * The info table and the four id-keyed tables share one shape: a key plus updatatime, which
     * SQLite fills with the insert time when no value is given.
     */
    public static String CREATE_INFO_TABLE = "create table if not exists info(mobile text PRIMARY KEY,updatatime DATETIME DEFAULT CURRENT_TIMESTAMP);";
    public static String CREATE_DRIVING_TABLE = "create table if not exists driving(id INTEGER PRIMARY KEY,updatatime DATETIME DEFAULT CURRENT_TIMESTAMP);";
    public static String CREATE_CARTRIP_TABLE = "create table if not exists cartrip(id INTEGER PRIMARY KEY,updatatime DATETIME DEFAULT CURRENT_TIMESTAMP);";
    public static String CREATE_CARTRACK_TABLE = "create table if not exists cartrack(id INTEGER PRIMARY KEY,updatatime DATETIME DEFAULT CURRENT_TIMESTAMP);";
    public static String CREATE_BIKEBRAND_TABLE = "create table if not exists bikebrand(id INTEGER PRIMARY KEY,updatatime DATETIME DEFAULT CURRENT_TIMESTAMP);";
    /**
     * Names of three of the tables created above, in that order.
     */
    public static String[] TRACK_TABLES = { "driving", "cartrip", "cartrack" };

}
