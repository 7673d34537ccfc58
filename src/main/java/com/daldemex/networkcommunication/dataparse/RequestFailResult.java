/*
 * Failure reply model that adds an error code, an error message, c and a to RequestResult.
 */
package com.daldemex.networkcommunication.dataparse;

public class RequestFailResult extends RequestResult {
    
    public int error_code;
    public String error_msg;
    public String c;
    public String a;
}
