/*
 * Result of a vehicle list request, holding each entry as a MyCarInfo in data.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.cws.usersettings.MyCarInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CarListRequestResult extends RequestResult
{
    public List<MyCarInfo> data;
}
