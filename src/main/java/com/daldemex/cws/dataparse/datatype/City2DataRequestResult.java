/*
 * Result carrying a list of Region records in data, the same shape as CityDataRequestResult.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.database.Region;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class City2DataRequestResult extends RequestResult
{

    public List<Region> data;
}
