/*
 * Result of a fence clear request: the item string and an operation id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class FencingStateClearRequestResult extends RequestResult
{
    public String item;
    /**
     * 操作id
     */
    public int boo_id;
}
