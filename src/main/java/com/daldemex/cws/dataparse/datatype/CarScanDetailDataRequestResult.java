/*
 * Result of the detailed scan, reusing LastData from CarScanLastDataRequestResult as its data
 * shape.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class CarScanDetailDataRequestResult extends RequestResult
{
    public CarScanLastDataRequestResult.LastData data;
}
