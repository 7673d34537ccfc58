/*
 * Result of an arming state query: the protection level, a waiting flag and an operation id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetSetdefenseResult extends RequestResult
{
    /**
     *  防盗等级 0高，1中，2低，3无
     */
    public int prevent_status;
    public int is_wait;
    /**
     * boo_id
     */
    public int boo_id;
}
