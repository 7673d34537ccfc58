/*
 * Result model that holds a result string and a Request, both filled by Gson.
 */
package com.daldemex.networkcommunication.dataparse;

public class RequestResult extends JavaBean {
    public String result;
    public Request request;
}
