/*
 * Serializable record of one download task on a remote device, with nested holders for BT
 * sub-files, the VIP channel and the lixian channel. Identity is the task id alone: equals and
 * hashCode ignore every other field, so two snapshots of the same task are equal.
 */
package com.cyvolio.common.remotecontrol;

import java.io.Serializable;

/**
 * 描述远程设备上云下载任务的实体类
 * <ul>
 * <li>Bean实体类</li>
 * </ul>
 */
public class XLRC_REMOTETASK implements Serializable{
	/**
	 * BT子任务类描述
	 */
	public static class BTSubTask implements Serializable{
		/**
		 * 子任务标识ID
		 */
		public int id;
		/**
		 * 子任务的名称
		 */
		public String name;
		/**
		 * 子任务的文件大小
		 */
		public long filesize;
		/**
		 * 子任务的状态
		 */
		public int status;
		/**
		 * 下载进度
		 */
		public int progress;
		/**
		 * 是否选中 默认为1
		 */
		public int selected;
		/**
		 * 失败码
		 */
		public int failCode;
		public BTSubTask(){
			// The chained assignment zeroes id, status, progress and failCode in one statement.
			id = status = progress = failCode = 0;
			name = "";
			filesize = 0;
			// New sub-tasks start selected (1), unlike the other integer fields.
			selected = 1;
		}
	}
	/**
	 * VIP通道的数据描述
	 */
	public static class VipChannel implements Serializable{
		/**
		 * vip通道是否可用
		 */
		public int available;
		public int failCode;
		/**
		 * vip通道是否打开
		 */
		public int opened;
		/**
		 * VIP类型
		 */
		public int type;
		/**
		 * 下载字节数
		 */
		public int dlBytes;
		/**
		 * 下载速度
		 */
		public int speed;
		public VipChannel(){
			// Every integer field of a fresh channel starts at zero.
			available = failCode = opened = type = dlBytes = speed = 0;
		}
	}
	/**
	 * 离线通道的数据描述
	 */
	public static class LixianChannel implements Serializable{
		public int failCode;
		public int serverProgress;
		/**
		 * 下载字节数
		 */
		public int dlBytes;
		/**
		 * 当前状态
		 */
		public int state;
		/**
		 * 服务器速度
		 */
		public int serverSpeed;
		/**
		 * 下载速度
		 */
		public int speed;
		
		public LixianChannel(){
			failCode = serverProgress = dlBytes = state = serverSpeed = speed = 0;
		}
	}
	/**
	 * 任务id
	 */
	public long taskid;
	/**
	 * 执行结果
	 */
	public int result;
	/**
	 * 结果描述
	 */
	public String msg;
	// 基本属性
	/**
	 * 任务状态
	 */
	public int status;
	/**
	 * 失败码
	 */
	public int failCode;
	/**
	 * 任务名称
	 */
	public String name;
	/**
	 * 任务地址
	 */
	public String url;
	/**
	 * vip通道的任务描述数据
	 */
	public VipChannel vipChannel;
	/**
	 * 离线通道的任务描述数据
	 */
	public LixianChannel lixianChannel;
	/**
	 * 任务下载速度
	 */
	public int speed;
	/**
	 * 下载时间
	 */
	public int downTime;
	/**
	 * bt子任务列表
	 */
	public BTSubTask[] btSubTaskList;
	/**
	 * 任务创建时间
	 */
	public long createTime;
	/**
	 * 任务的剩余时间
	 */
	public int remainTime;
	/**
	 * 任务的进度
	 */
	public int progress;
	/**
	 * 任务类型
	 */
	public int type;
	/**
	 * 源文件的cid
	 */
	public String cid;
	/**
	 * 源文件的gcid
	 */
	public String gcid;
	public String info_hash;
	/**
	 * 下载路径(文件保存路径)
	 */
	public String path;
	/**
	 * 任务完成时间
	 */
	public int completeTime;
	/**
	 * 文件大小
	 */
	public long filesize;
	/**
	 * 子任务列表
	 */
	public SubTask[] subList;
	/**
	 * 构造方法
	 */
	public XLRC_REMOTETASK(){
		taskid = 0;
		result = 0;
		msg = "";
		status = 0;
		failCode = 0;
		name = "";
		url = "";
		// Both channels and both sub-task arrays start null, so readers must check them before
		// dereferencing.
		vipChannel = null;
		lixianChannel = null;
		speed = 0;
		downTime = 0;
		btSubTaskList = null;
		createTime = 0;
		remainTime = 0;
		progress = 0;
		type = 0;
		cid = "";
		gcid = "";
		info_hash = "";
		path = "";
		completeTime = 0;
		filesize = 0;
		subList = null;
	}
	@Override
	public boolean equals(Object o) {
		if(o instanceof XLRC_REMOTETASK) {
			XLRC_REMOTETASK task = (XLRC_REMOTETASK)o;
			// Only taskid is compared, so a task whose status or progress changed still equals its
			// older copy.
			return task.taskid == taskid;
		}
		return false;
	}
	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low ones, the same formula as Long.hashCode. For taskid
		// 0x100000002 the high part is 1, and XOR then the int cast leave 3. Changing taskid while
		// the object is in a HashSet or is a HashMap key strands it.
		return (int)(taskid ^ (taskid >>> 32));
	}
}
