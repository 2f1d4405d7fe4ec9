package com.cyvolio.tvassistant.protocol;

public interface ResponseCallback {
	/**
	 * 接口回调 
	 * @param errCode errCode为0是成功,
	 * 				  errCode为1是网络错误,
	 * 				  errCode为2是解析失败,
	 * @param response response如果errCode为0则表示json的解析结果, 否则为null.
	 */
	public void onResult(int errCode, Object response);
}
