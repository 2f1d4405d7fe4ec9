/*
 * Declares the operation types login, logout and unknown as a nested enum.
 */
package com.cyvolio.common.member3rd;

public class XLKBaseType {
	
	public static enum OPERATIONTYPE{
		TT_LOGIN,
		TT_LOGOUT,
		TT_UNKNOWN
	}
}
