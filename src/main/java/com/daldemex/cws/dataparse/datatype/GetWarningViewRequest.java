/*
 * Request for a warning view, identified by the int bod_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class GetWarningViewRequest extends Request
{
    public int bod_id;

    /**
     * Stores bod_id alongside the common header values passed to the base Request.
     */
    public GetWarningViewRequest(String access_token, String app_key, String module, String action,
            long timestamp,int bod_id)
    {
        super(access_token, app_key, module, action, timestamp);
        this.bod_id = bod_id;
    }

}
