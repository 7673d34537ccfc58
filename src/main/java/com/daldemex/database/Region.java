/*
 * Plain holder for one clw_region row, as read by RegionDao.
 */
package com.daldemex.database;

public class Region {

    public int regionId;

    public String regionName;

    public int regionType;
}
