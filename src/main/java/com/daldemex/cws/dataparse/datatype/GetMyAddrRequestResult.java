/*
 * Result holding the user's address in one MyAddrData, with contact, postcode and region fields.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * 个人中心  获取我的地址
 */
public class GetMyAddrRequestResult extends RequestResult
{
    /**
     * 我的地址data数据 
     */
    public MyAddrData data;
    
    /**
     * The country, province, city and district each have an int id. Only the first three also have
     * a name string; there is no district name field.
     */
    public static class MyAddrData{
        public String consignee;
        public String address;
        public String postcode;
        public String telephone;
        public int country_id;
        public int province_id;
        public int city_id;
        public int district_id;
        public String country_name;
        public String province_name;
        public String city_name;
    }

}
