package com.cyvolio.common.lixian;

class BtSeedCallback extends TaskCallback {
	final XLLixianBtTask task;

	BtSeedCallback(XLLixianBtTask t) {
		task = t;
	}

	/**
	 * Only code 0 stores the content; other codes leave m_btSeedFileContent as it was.
	 */
	@Override
	public boolean onBtSeedFile(int code, String msg, int serial, byte[] content,
			Object tag) {
		if (code == 0) {
			task.m_btSeedFileContent = content;
		}
		return true;
	}
}
