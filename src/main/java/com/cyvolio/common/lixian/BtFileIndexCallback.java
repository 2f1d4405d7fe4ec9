package com.cyvolio.common.lixian;

class BtFileIndexCallback extends TaskCallback {
	final XLLixianBtTask task;

	BtFileIndexCallback(XLLixianBtTask t) {
		task = t;
	}

	/**
	 * Appends on code 0 without clearing, so repeated calls accumulate entries in
	 * m_btFileIndexList.
	 */
	@Override
	public boolean onBtFileIndex(int code, String msg, int serial, FileItem[] files,
			String filePath, Object tag) {
		if (code == 0) {
			for (FileItem item : files) {
				task.m_btFileIndexList.add(item);
			}
		}
		return true;
	}
}
