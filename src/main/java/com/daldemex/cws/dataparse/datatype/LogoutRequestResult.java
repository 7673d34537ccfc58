/*
 * Adds no fields, so only members inherited from RequestResult are available to callers.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class LogoutRequestResult extends RequestResult {
	//退出登录，目前比较特殊，所有成功和失败都无返回固定值，返回随意
//	• 退出应用：results为{"key":"value"}或[{"key":"value"},{"key","value"}]
//	• 退出已登录用户：results为{}或[{},{}]
}
