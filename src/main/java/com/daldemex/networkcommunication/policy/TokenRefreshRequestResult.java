/*
 * Reply to a token refresh: the new access token and its lifetime, which RequestProxy turns into
 * an AccessToken.
 */
package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class TokenRefreshRequestResult extends RequestResult {
    public String access_token;
    public int expire_in;
}
