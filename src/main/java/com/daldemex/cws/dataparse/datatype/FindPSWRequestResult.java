/*
 * Result type for a password reset; it declares no members of its own.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class FindPSWRequestResult extends RequestResult
{

}
