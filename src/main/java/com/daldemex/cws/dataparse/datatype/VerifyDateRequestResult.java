/*
 * Result holder with no fields of its own; its type alone marks a verification reply, as in the
 * instanceof check of the bind screen.
 */
package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class VerifyDateRequestResult extends RequestResult {
}
