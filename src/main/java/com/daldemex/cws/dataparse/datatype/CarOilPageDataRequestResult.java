/*
 * Result of the fuel consumption request. data holds one CarOilData: fuel use figures, speeds and
 * trip mileage as doubles, plus the plate number and vehicle id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class CarOilPageDataRequestResult extends RequestResult
{
    public CarOilData data;
    
    /**
     * An inner, non-static class, so creating an instance with new needs an enclosing result
     * object.
     */
    public class CarOilData
    {
        /**
         * 本次百公里油耗
         */
        public double once_gas_mileage;
        /**
         * 平均百公里油耗
         */
        public double avg_gas_mileage;
        /**
         * 平均车速
         */
        public double avg_speed;
        /**
         * 最大车速
         */
        public double max_speed;
        /**
         * 本次里程
         */
        public double once_mileage;
        public double defeat_percent;
        /**
         * 车牌号
         */
        public String car_no;
        /**
         * 车辆id
         */
        public int car_id;
    }
}
