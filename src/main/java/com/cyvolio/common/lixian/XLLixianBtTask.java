package com.cyvolio.common.lixian;

import com.cyvolio.common.lixian.task.FileSearchRequest;
import com.cyvolio.common.lixian.task.TaskDetailRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A BT task of the offline-download space. Its url is "bt://" and the torrent's info hash; its
 * files are listed by obtainSubTasks, and counted by the file index that the first details start
 * to fetch (0x16).
 */
public class XLLixianBtTask extends XLLixianTask {
	List<FileItem> m_btFileIndexList = new ArrayList<FileItem>();
	byte[] m_btSeedFileContent;
	private transient boolean indexRequested;

	public XLLixianBtTask(long taskId, int resType) {
		super(taskId, resType);
	}

	@Override
	public void setData(XLLX_TASKDETAIL detail) {
		super.setData(detail);
		if (!indexRequested) {
			indexRequested = true;
			FileSearchRequest search = new FileSearchRequest();
			search.setParentId(taskId);
			search.setKeyword("*");
			search.addCallback(new BtFileIndexCallback(this));
			search.submit();
		}
	}

	public int getFileCount() {
		return m_btFileIndexList.size();
	}

	public String getTorrentInfoHash() {
		String url = detail.url == null ? "" : detail.url;
		if (url.startsWith("bt://")) {
			url = url.substring("bt://".length());
			int end = url.indexOf('/');
			return end < 0 ? url : url.substring(0, end);
		}
		return url;
	}

	/**
	 * Asks for limit files from offset on; they arrive through onTaskUpdate as tasks whose url is
	 * "bt://hash/index".
	 */
	public int obtainSubTasks(int sortOrder, int offset, int limit, int reserved, Object tag,
			TaskCallback callback) {
		TaskDetailRequest request = new TaskDetailRequest();
		request.setTaskId(taskId);
		request.setPaging(offset, limit, limit, sortOrder);
		request.setTag(tag);
		request.addCallback(callback);
		return request.submit();
	}
}
