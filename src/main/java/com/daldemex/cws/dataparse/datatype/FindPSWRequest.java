/*
 * Request that resets a password, carrying the phone number, verification code, signature and
 * password.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 找回密码
 */
public class FindPSWRequest extends Request
{
    /**
     * 手机号
     */
    private String telephone;
    /**
     * 验证码
     */
    private String verify_code;
    /**
     * md5_16(telephone+verify_code+password)
     */
    private String signature;
    /**
     * 密码32位md5
     */
    private String password;

    /**
     * The four trailing Strings are telephone, verify_code, signature and password, in that order.
     * signature is stored as given, so the caller must build it from the same telephone, code and
     * password passed here.
     */
    public FindPSWRequest(String access_token, String app_key, String module, String action, long timestamp,String telephone,String verify_code,String signature,String password)
    {
        super(access_token, app_key, module, action, timestamp);
        this.telephone = telephone;
        this.verify_code = verify_code;
        this.signature = signature;
        this.password = password;
    }
}
