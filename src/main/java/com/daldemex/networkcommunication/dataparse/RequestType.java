/*
 * Int codes for where a request's data comes from; Request starts at REQUEST_ONLY_SERVER. Because
 * these are plain ints, any other value can also be stored.
 */
package com.daldemex.networkcommunication.dataparse;

/**
 * <b>名称：</b>RequestType <br>
 * <b>功能：</b>指定当前请求来自服务器还是本地sqlite数据库或者其他 <br>
 * <b>描述：</b><br>
 * <b>REQUEST_SERVER_DB：</b>从服务器获取，并且将解析的数据存进本地数据库 <br>
 * <b>REQUEST_ONLY_SERVER：</b>只从服务器获取，不存进本地数据库<br>
 * <b>REQUEST_DB_SERVER：</b>如果本地没有找到相关数据，才去服务器获取<br>
 */
public class RequestType {
    public static final int REQUEST_ONLY_SERVER = 0;
    public static final int REQUEST_SERVER_DB = 1;
    public static final int REQUEST_DB_SERVER = 2;
}
