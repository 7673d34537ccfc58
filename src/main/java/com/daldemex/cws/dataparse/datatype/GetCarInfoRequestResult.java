/*
 * Result of a vehicle basic info request. data holds one CarInfo in which the type, brand and
 * series each appear as an int id beside a name string. The purchase and registration times are
 * kept as Strings and are not parsed here, while the total mileage is an int.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetCarInfoRequestResult extends RequestResult
{
    public CarInfo data;
    /**
     * An inner, non-static class, so creating an instance with new needs an enclosing
     * GetCarInfoRequestResult.
     */
    public class CarInfo
    {
        /**
         * 车型id
         */
        public int ct_id;
        /**
         * 车辆品牌logo
         */
        public String brand_logo;
        /**
         * 车辆id
         */
        public int car_id;
        /**
         * 车辆发动机编号
         */
        public String car_engine_no;
        /**
         * obd编号
         */
        public String obd_no;
        /**
         *车辆品牌id
         */
        public int cb_id;
        /**
         * 车辆购买时间
         */
        public String car_buy_time;
        /**
         * 车辆车系名字
         */
        public String car_serie;
        /**
         * 车型名称
         */
        public String type_name;
        /**
         * 车辆车牌号
         */
        public String car_no;
        /**
         * 车辆保险
         */
        public String car_insurance;
        /**
         * 车辆车系id
         */
        public int serie_id;
        /**
         * 车辆vin码
         */
        public String car_vin;
        /**
         * 车辆车品牌名字
         */
        public String brand_name;
        /**
         * 车辆行驶总里程
         */
        public int car_total_km;
        /**
         * 车辆注册时间
         */
        public String car_creation_time;
    }
}
