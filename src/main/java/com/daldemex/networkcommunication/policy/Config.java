/*
 * Static constants for the app key and secret, a system token string, and a token valid time of
 * 3600.
 */
package com.daldemex.networkcommunication.policy;

public class Config {

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String SYSTEM_TOKEN = "android";
    public static final int TOKEN_VALID_TIME = 3600;
}
