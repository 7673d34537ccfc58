/*
 * Result of a device change: the vehicle id, the item string and an insurance flag.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class ChangeEqRequestResult extends RequestResult
{
    public int bike_id;
    /**
     * obd sim
     */
    public String item;
    /**
     * 是否有保险 0 没有，1 有
     */
    public int exist_insur;
}
