/*
 * Result of a fence state query. It holds a waiting flag, a radius, shape and alert type codes,
 * and the fence outline as a list of latlng points.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

/**
 * 获取电子围栏状态返回结果
 */
public class FencingStateRequestResult extends RequestResult
{
    public int is_wait;
    /**
     * 电子围栏半径
     */
    public double radius;
    /**
     * 形状
     */
    public int erange_shape;
    /**
     * 报警类型
     */
    public int erange_type;
    /**
     * 点集 [{"lat":"22.1","lng":"11.1"}]
     */
    public ArrayList<latlng> coordinates;
    /**
     * A static nested class, so instances can be created without an enclosing result object.
     */
    public static class latlng
    {
        public double lat;
        public double lng;
    }
}
