/*
 * Result type for adding a vehicle; it declares no members of its own beyond RequestResult.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class AddCarRequestResult extends RequestResult
{

}
