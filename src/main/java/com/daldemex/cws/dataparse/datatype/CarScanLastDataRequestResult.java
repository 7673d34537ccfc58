/*
 * Result of the latest scan request. data holds one LastData with sensor readings, a score, the
 * monitor values and a list of fault codes. The detailed scan result uses the same LastData type,
 * so a change here changes both.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class CarScanLastDataRequestResult extends RequestResult
{
    public LastData data;
    /**
     * An inner, non-static class, so creating an instance with new needs an enclosing
     * CarScanLastDataRequestResult.
     */
    public class LastData {
        /**
         * 电瓶电压
         */
        public int battery_voltage;
        /**
         * 冷却液温度
         */
        public int coolant_temperature;
        /**
         * 转速
         */
        public int engine_rpm;
        /**
         * 评分
         */
        public int score;
        /**
         * 系统监视--监视时间
         */
        public int scan_time;
        /**
         * 系统监视--催化转化器 
         */
        public int TWC;
        /**
         * 系统监视--加热排放系统
         */
        public int ACT;
        /**
         * 系统监视--蒸发排放系统 
         */
        public int STD;
        /**
         * 系统监视--燃油系统
         */
        public int MAP;
        /**
         * 故障码
         */
        public ArrayList<Breakcode> fault;
    }
    
    /**
     * One entry in LastData.fault; its only field is the string p.
     */
    public class Breakcode
    {
        public String p;
    }
}
