/*
 * Fetches full details for a list of task ids. addTaskId collects the ids, and isValid sends them
 * in a command 3 packet through the Dispatcher with a TaskDetailQueryCallback. That callback
 * decodes the reply with parseTaskDetail and parseIndexInfo, and invoke delivers it as onTaskList.
 * CompositeTaskQuery uses it for the non-BT tasks.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.common.lixian.XLLX_DOWNLOADSTATUS;
import com.cyvolio.common.lixian.XLLX_INDEXINFO;
import com.cyvolio.common.lixian.XLLX_PEERINFO;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianFileType;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.BinaryWriter;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/// <summary>
/// 通过任务Id查询详细信息
/// </summary>
public class TaskIdsDetailQuery extends AsyncRequest {

	/**
	 * Decodes one index-info record field by field in wire order; an IOException is logged and
	 * yields false, and the fields read before it keep their values.
	 */
	boolean parseIndexInfo(byte[] raw, XLLX_INDEXINFO info) {
		boolean ret = false;
		BinaryReader reader = new BinaryReader(raw);
		try {
			info.result = reader.readInt32();
			info.taskid = reader.readInt64();
			info.gcid = reader.readString();
			info.res_type = reader.readInt32();
			info.cid = reader.readString();		
			info.filesize = reader.readInt64();
			info.emule_hash = reader.readString();
			info.bt_info_hash = reader.readString();
			info.fileindex = reader.readInt32();
			info.bcid = reader.readString();
			info.parthash = reader.readString();
			info.aichhash = reader.readString();
			info.query_seed_svr_threshold = reader.readInt32();
			info.pub_filesize_threshold = reader.readInt32();
			info.link_rank = reader.readInt32();
			info.dspider_ctrl_flag = reader.readInt32();
			info.file_suffix = AsyncRequest.readText(reader);
			info.gcid_part_size = reader.readInt32();
			info.gcid_level = reader.readInt32();
			info.control_flag = reader.readInt32();
			info.download_strategy = reader.readInt32();
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	private boolean parsePeerInfo(byte[] raw, XLLX_PEERINFO info) {
		return false;
	}

	/**
	 * Decodes one detail record in wire order; each read starts where the previous one ended, so
	 * moving or skipping a field shifts every field after it. Returns false on a read error,
	 * keeping the fields already set.
	 */
	boolean parseTaskDetail(byte[] raw, XLLX_TASKDETAIL info) {
		boolean ret = false;
		BinaryReader reader = new BinaryReader(raw);
		try {
			info.status = reader.readInt32();
			info.message = AsyncRequest.readText(reader);
			info.taskid = reader.readInt64();
			info.taskname = AsyncRequest.readText(reader);
			// The download status and file type arrive as integers and are converted to their
			// types here.
			info.download_status = XLLX_DOWNLOADSTATUS.get(reader.readInt32());
			info.filesize = reader.readInt64();
			info.filetype = new XLLixianFileType(reader.readInt32());
			info.speed = reader.readInt32();
			info.progress = reader.readInt32();
			info.usedTime = reader.readInt32();
			info.lixian_url = AsyncRequest.readText(reader);
			info.ref_url = AsyncRequest.readText(reader);
			info.cookies = reader.readString();
			info.cid = reader.readString();
			info.gcid = reader.readString();
			info.leftLiveTime = reader.readInt32();
			int webdownloadLixianUrlCount = reader.readInt32();
			// Bounds the URL count before it sizes an array: a negative count, or one larger than
			// the record's byte length, is a read error; a 200-byte record allows at most 200.
			if (webdownloadLixianUrlCount < 0 || webdownloadLixianUrlCount > raw.length) {
				throw new IOException("invalid url count: " + webdownloadLixianUrlCount);
			}
			info.extLixianUrllist = new String[webdownloadLixianUrlCount];
			for (int i = 0; i < webdownloadLixianUrlCount; i++) {
				info.extLixianUrllist[i] = AsyncRequest.readText(reader);
			}
			// The peer list must be consumed to reach the url and commit time fields after it.
			List<BinaryReader> peerList = reader.readList();
			info.peerList = new XLLX_PEERINFO[peerList.size()];
			for (int i = 0; i < peerList.size(); i++) {
				info.peerList[i] = new XLLX_PEERINFO();
				parsePeerInfo(peerList.get(i).getBytes(), info.peerList[i]);
			}
			info.url = AsyncRequest.readText(reader);
			info.commit_time = reader.readInt64();
			info.classvalue = reader.readInt64();
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Ids are sent in the order they were added; duplicates are kept.
	 */
	private List<Long> taskIds = new LinkedList<Long>();

	public void addTaskId(long taskid) {
		taskIds.add(taskid);
	}

	@Override
	public boolean invoke(TaskCallback listener, Object... params) {
		// Positions match the five arguments TaskDetailQueryCallback posts: result, message,
		// serial, tasks, user data.
		int result = (Integer) params[0];
		String msg = (String) params[1];
		int serial = (Integer) params[2];
		XLLixianTask[] tasks = (XLLixianTask[]) params[3];
		Object userdata = params[4];
		return listener.onTaskList(result, msg, serial, tasks, userdata);
	}

	@Override
	public boolean isValid() {
		// With no ids, nothing is sent and false is returned.
		if (taskIds.size() > 0) {
			Packet packet = new Packet((short) 3);

			BinaryWriter mem = new BinaryWriter();
			try {
				TaskParams params = super.getConfig();
				mem.put(params.title);
				mem.put(params.size);
				// The count is written before the ids so the receiver knows how many follow.
				mem.put(taskIds.size()); // count
				for (int i = 0; i < taskIds.size(); i++) {
					mem.put(taskIds.get(i));
				}
				mem.put(params.infoHash);
				mem.put(0);
				mem.flush();
			} catch (IOException e) {
				// A write failure is only logged, and the partly written packet is still sent.
				e.printStackTrace();
			}
			packet.setBody(mem.toBytes());

			// 接受数据包;
			Dispatcher.getInstance().send(packet.encode(), new TaskDetailQueryCallback(this));
			return true;
		}
		return false;
	}

}
