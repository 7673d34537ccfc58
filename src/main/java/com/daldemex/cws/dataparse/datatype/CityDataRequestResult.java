/*
 * Result carrying a list of Region records in data, the same shape as City2DataRequestResult.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.database.Region;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CityDataRequestResult extends RequestResult
{

    public List<Region> data;
}
