/*
 * Holds an access token string and its lifetime in expire_in. It is Serializable so LoginInfo can
 * write it to disk, and LoginInfo.isValid compares the seconds since the last token update against
 * expire_in.
 */
package com.daldemex.networkcommunication.policy;

import java.io.Serializable;

public class AccessToken implements Serializable {

    private static final long serialVersionUID = 1L;

    public String access_token;
    public int expire_in;

    public AccessToken(String access_token, int expire_in) {
        this.access_token = access_token;
        this.expire_in = expire_in;
    }

    @Override
    public String toString() {
        return ("access_token: " + access_token + " ,expire_in: " + expire_in);
    }
}
