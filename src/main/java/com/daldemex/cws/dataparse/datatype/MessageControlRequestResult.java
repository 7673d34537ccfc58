/*
 * Adds no fields; callers get only what RequestResult itself declares.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class MessageControlRequestResult extends RequestResult {
}
