/*
 * Maps the library's numeric error codes to fixed Chinese descriptions.
 */
package com.cyvolio.common.remotecontrol;

public class ErrorMessages {
	/**
	 * 描述错误码
	 * @param errcode 错误码
	 * @return 根据错误码返回错误信息的字符串格式
	 */
	public static String describeError(int errcode){
		// Codes outside the seven cases, such as 10005, match no branch, so the method returns
		// null for them.
		String error = null;
		switch (errcode){
		case 0 :
			error = "成功";
			break;
		case -1 :
			error = "未知错误";
			break;
		case 10001 :
			error = "IO异常";
			break;
		case 10000 :
			error = "解析json数据失败";
			break;
		case 10003 :
			error = "文件不存在";
			break;
		case 10002 :
			error = "编码异常";	
			break;
		case 10004 :
			error = "参数错误";	
			break;
		}
		return error;
	}
}
