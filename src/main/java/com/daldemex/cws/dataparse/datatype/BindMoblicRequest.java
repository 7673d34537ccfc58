/*
 * Request that changes a vehicle's bound phone number. Beside the common header values, it carries
 * the vehicle id, an item string, and the old and new numbers, each with its verification code.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 手机号变更 
 */
public class BindMoblicRequest extends Request
{
    public int bike_id;
    public String item;
    public String old_telephone;
    public String old_verify;
    public String new_telephone;
    public String new_verify;

    /**
     * The four trailing Strings are old telephone, old code, new telephone and new code, in that
     * order. A swap among them still compiles.
     */
    public BindMoblicRequest(
            String access_token, String app_key, String module, String action, long timestamp, int bike_id, String item, String old_telephone, String old_verify,
            String new_telephone, String new_verify)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bike_id = bike_id;
        this.item = item;
        this.old_telephone = old_telephone;
        this.old_verify = old_verify;
        this.new_telephone = new_telephone;
        this.new_verify = new_verify;
    }

}
