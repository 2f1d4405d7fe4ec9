/*
 * A non-BT offline task that keeps the resource index last passed to setData.
 */
package com.cyvolio.common.lixian;

public class XLLixianNormalTask extends XLLixianTask {
	private XLLX_INDEXINFO indexInfo;

	public XLLixianNormalTask(long taskId, int resType) {
		super(taskId, resType);
	}

	public void setData(XLLX_INDEXINFO indexInfo) {
		this.indexInfo = indexInfo;
	}
}
