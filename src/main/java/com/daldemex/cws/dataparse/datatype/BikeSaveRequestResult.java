/*
 * Result of saving a vehicle detail, echoing back the item string.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class BikeSaveRequestResult extends RequestResult
{
    /**
     *  obd_no / mark / bike_no / bb_id
     */
    public String item;
}
