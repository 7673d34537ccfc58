/*
 * Result listing vehicle brands as a list of BikeBrand entries in data.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

/**
 * 车辆品牌返回数据
 */
public class BikebrandRequestResult extends RequestResult
{
    public List<BikeBrand> data;
    
    /**
     * An inner, non-static class, so creating an instance with new needs an enclosing
     * BikebrandRequestResult.
     */
    public class BikeBrand
    {
        public int bb_id;
        public String brand_name;
        public String firstletter;
        public String logo;
        public int sort;
        public int add_time;
    }
}
