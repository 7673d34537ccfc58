/*
 * Result type for device binding; it declares no members of its own.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class BindDeviceResult extends RequestResult
{

}
