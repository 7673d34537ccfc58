/*
 * Provides the common JSON request model. The constructor stores the token and app key, puts
 * module into c, action into a and timestamp into t. It defaults to server-only fetching with an
 * empty table name and no array data. updateToken replaces only the token and leaves the other
 * fields as they were built.
 */
package com.daldemex.networkcommunication.dataparse;

public abstract class Request extends JavaBean {

    public String access_token;
    public String app_key;
    public String c;
    public String a;
    public long t;
    public int request_type;
    public String tablename;
    public boolean request_arraydata;

    public Request(String access_token, String app_key, String module,
            String action, long timestamp) {
        super();
        this.access_token = access_token;
        this.app_key = app_key;
        this.c = module;
        this.a = action;
        this.t = timestamp;
        this.request_type = RequestType.REQUEST_ONLY_SERVER;
        this.tablename = "";
        this.request_arraydata = false;
    }

    public void updateToken(String token) {
        this.access_token = token;
    }

}
