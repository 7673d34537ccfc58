/*
 * Result of a phone number change: the item plus an int boo_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class BindMoblicRequestResult extends RequestResult
{
    /**
     * obd/sim
     */
    public String item;
    public int boo_id;
}
