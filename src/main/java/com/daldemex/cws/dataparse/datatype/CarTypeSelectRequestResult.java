/*
 * Result of a car type query: a list of CarTypeData entries plus the query type as an int.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CarTypeSelectRequestResult extends RequestResult
{
    /**
     * 车信息类别值
     */
    public List<CarTypeData> data;
    /**
     * 查询类型
     */
    public int type;
    /**
     * An inner class with an id, its own type int and a name. Creating one with new needs an
     * enclosing result object.
     */
    public class CarTypeData {
        /**
         * 车系品牌id
         */
        public int cb_id;
        public int type;
        /**
         * 车系品牌名
         */
        public String name;
    }
}
