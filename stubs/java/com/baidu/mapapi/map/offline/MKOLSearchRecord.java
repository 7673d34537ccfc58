// Stand-in for the Baidu Map SDK (not available here): a city or province in the offline-map catalogue.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {

    public int cityID;
    public String cityName;
    /** 1 for a province, 2 for a city. */
    public int cityType;
    /** Package size in bytes. */
    public int size;
    /** The province's cities, or null for a city. */
    public ArrayList<MKOLSearchRecord> childCities;

    public MKOLSearchRecord() {
    }
}
