/*
 * Result of an arming outcome query, holding only an op_result int.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetSetSetDefenseresultRequestResult extends RequestResult
{
    public int op_result;
}
