package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class GetWarningViewRequest extends Request
{
    public int bod_id;

    /**
     * Bod_id is sent as given.
     */
    public GetWarningViewRequest(String action, String module, String sign, String token,
            long type,int bod_id)
    {
        super(action, module, sign, token, type);
        this.bod_id = bod_id;
    }

}
