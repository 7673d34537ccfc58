/*
 * Result of a fence operation status query: the item string, the operation id and an op_result
 * code.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class FencingOpResultRequestResult extends RequestResult
{
    public String item;
    /**
     * 操作id
     */
    public int boo_id;
    /**
     * 0----处理中
       1----成功
       2----失败----显示msg
     */
    public int op_result;
}
