/*
 * Result of a fence set request: the item string plus an int boo_id.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class FencingStateSetRequestResult extends RequestResult
{
    public String item;
    public int boo_id;
}
