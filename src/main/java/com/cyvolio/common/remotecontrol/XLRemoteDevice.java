package com.cyvolio.common.remotecontrol;

import com.cyvolio.common.remotecontrol.request.BoxSpaceRequest;
import com.cyvolio.common.remotecontrol.request.BtSubListRequest;
import com.cyvolio.common.remotecontrol.request.CreateTaskRequest;
import com.cyvolio.common.remotecontrol.request.DeviceSettingsRequest;
import com.cyvolio.common.remotecontrol.request.LoginRequest;
import com.cyvolio.common.remotecontrol.request.MagnetResolveRequest;
import com.cyvolio.common.remotecontrol.request.OpenLixianChannelRequest;
import com.cyvolio.common.remotecontrol.request.OpenVipChannelRequest;
import com.cyvolio.common.remotecontrol.request.PauseTasksRequest;
import com.cyvolio.common.remotecontrol.request.RenameRequest;
import com.cyvolio.common.remotecontrol.request.SettingsRequest;
import com.cyvolio.common.remotecontrol.request.StartTasksRequest;
import com.cyvolio.common.remotecontrol.request.TaskDeleteRequest;
import com.cyvolio.common.remotecontrol.request.TaskListRequest;
import com.cyvolio.common.remotecontrol.request.TorrentFileTaskRequest;
import com.cyvolio.common.remotecontrol.request.TorrentUploadRequest;
import com.cyvolio.common.remotecontrol.request.UnbindRequest;
import com.cyvolio.common.remotecontrol.request.UrlResolveRequest;
import com.cyvolio.common.remotecontrol.request.XLRCDeviceCreateTask;
import com.cyvolio.common.remotecontrol.request.XLRCDeviceCreateTask.TaskType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 远程设备对象
 * <ul>
 * <li>此类对外提供默认的空构造</li>
 * <li>外部可使用此方法创建远程设备</li>
 * </ul>
 */
public class XLRemoteDevice implements Serializable{
	/**
	 * 当前远程设备对象集合
	 */
	private static List<XLRemoteDevice> s_remotedevs = new LinkedList<XLRemoteDevice>();
	/**
	 * 当前远程设备
	 */
	private XLRC_DEVICE device = null;
	/**
	 * 当前远程设备任务
	 */
	Map<Long, XLRC_REMOTETASK> m_taskmap = new HashMap<Long, XLRC_REMOTETASK>();
	/**
	 * 构造方法
	 */
	public XLRemoteDevice () {
		// Every constructor appends the new instance to the shared static list. Only removeDev or
		// clearDevs take it out again.
		device = new XLRC_DEVICE();
		s_remotedevs.add(this);
	}

	/**
	 * 构造方法
	 * @param source 拷贝该设备的数据
	 */
	public XLRemoteDevice(XLRC_DEVICE source) {
		// Fields are copied, so later changes to the argument do not reach this device, except
		// through the shared path_list and config. A null argument leaves a blank device.
		device = new XLRC_DEVICE();
		device.copyFrom(source);
		s_remotedevs.add(this);
	}

	/**
	 * 构造方法
	 * @param pid 设备ID
	 */
	public XLRemoteDevice(String pid) {
		// Only pid is set; every other field keeps its default.
		device = new XLRC_DEVICE();
		device.pid = pid;
		s_remotedevs.add(this);
	}

	/**
	 * 清除设备
	 */
	public static void clearDevs(){
		// Drops every registered device, so getDev positions restart at 0.
		s_remotedevs.clear();
	}

	/**
	 * 根据序号获取设备
	 * @param id 设备序号
	 * @return 返回远程设备
	 */
	public static XLRemoteDevice getDev(int id){
		// id is a position in registration order, not a device ID. An index out of range throws
		// IndexOutOfBoundsException.
		return s_remotedevs.get(id);
	}

	/**
	 * 获取远程设备个数
	 * @return 远程设备的个数
	 */
	public static int getDevCount(){
		return s_remotedevs.size();
	}

	/**
	 * 根据任务id获取任务数据
	 * @param id
	 * @return
	 */
	private XLRC_REMOTETASK getTaskData(long id) {
		// Returns null for any id not stored in m_taskmap.
		return m_taskmap.get(id);
	}

	/**
	 * 移除
	 * @param dev
	 */
	protected static void removeDev(XLRemoteDevice dev) {
		// XLRemoteDevice does not override equals, so only this exact instance is removed.
		s_remotedevs.remove(dev);
	}

	/**
	 * 任务设定
	 * @param data 设定参数
	 */
	private void setTaskData(XLRC_REMOTETASK data) {
		// A later task with the same taskid replaces the earlier entry.
		m_taskmap.put(data.taskid, data);
	}

	/**
	 * 设备登录
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int Login(Object data, RemoteCallback callback) {
		// Request methods follow one pattern: tag the request with this device's pid, attach data
		// and callback, then return RemoteControl.runTask's result.
		LoginRequest task = new LoginRequest();
		task.setPid(getPid());
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	public int createBTTask(String source, int []subIndexes, String name, String path, Object data, RemoteCallback callback) {
		CreateTaskRequest task = new CreateTaskRequest();
		task.setPid(getPid());
		// The source kind is picked by shape. A "magnet:" prefix in any case is a URL, anything
		// containing "/" is a torrent path, and the rest is an info hash. For example,
		// "MAGNET:?xt=..." goes to setUrl and "/dl/a.torrent" to setTorrentPath. A null source
		// throws NullPointerException.
		if (source.toLowerCase().startsWith("magnet:")) {
			task.setUrl(source);
		} else if (source.indexOf("/") >= 0) {
			task.setTorrentPath(source);
		} else {
			task.setInfoHash(source);
		}
		task.setName(name);
		task.setPath(path);
		task.setSubIndexes(subIndexes);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	public int createTask(CreateTaskItem item, String path, Object data, RemoteCallback callback) {
		// Wraps the one item in a single-element array marked TASK_SINGLE. The path goes through
		// unchanged, unlike in createTasks.
		XLRCDeviceCreateTask task = new XLRCDeviceCreateTask();
		task.setType(TaskType.TASK_SINGLE);
		task.setPid(getPid());
		task.setTasks(new CreateTaskItem[]{item});
		task.setPath(path);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 批量创建任务
	 * @param array 任务集合
	 * @param path 路径, 为空时使用"/"
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int createTasks(CreateTaskItem[]array, String path, Object data, RemoteCallback callback) {
		XLRCDeviceCreateTask task = new XLRCDeviceCreateTask();
		task.setType(TaskType.TASK_BATCH);
		task.setPid(getPid());
		task.setTasks(array);
		// Only null or "" falls back to "/"; a whitespace-only path is sent as given.
		if(null == path || path.compareToIgnoreCase("") == 0) {
			path = "/";
		}
		task.setPath(path);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 获取远程设备
	 * @return 远程设备
	 */
	public XLRC_DEVICE getDeviceInfo() {
		return device;
	}

	/**
	 * 获取设备Pid
	 * @return 返回设备Pid
	 */
	public String getPid() {
		return device.pid;
	}

	/**
	 * Uses setDeviceId instead of setPid, and the magnet argument is passed as a torrent path.
	 */
	public int localeBtFileResolve(String magnet, Object data, RemoteCallback callback) {
		TorrentFileTaskRequest task = new TorrentFileTaskRequest();
		task.setDeviceId(getPid());
		task.setTorrentPath(magnet);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/** 
	 * 获取BT任务子任务列表
	 * @param taskid 任务id
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int obtainBtSubTaskList(long taskid, Object data, RemoteCallback callback) {
		BtSubListRequest task = new BtSubListRequest();
		task.setPid(getPid());
		task.setTaskId(taskid);
		task.setData(data);
		// Callbacks run in the order added, so TaskMapUpdaterSimple runs first. The caller's
		// callback runs only if that step returns true.
		task.addCallback(new TaskMapUpdaterSimple(this));
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 获取设备配置
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int obtainDeviceConfig(Object data, RemoteCallback callback) {
		SettingsRequest task = new SettingsRequest();
		task.setPid(getPid());
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 获取设备任务列表
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int obtainTaskList(int pos, int number, int type, int needUrl, Object data, RemoteCallback callback) {
		TaskListRequest task = new TaskListRequest();
		task.setPid(getPid());
		task.setQueryParams(pos, number, type, needUrl);
		task.setData(data);
		// Same ordering here: TaskMapUpdater runs before the caller's callback.
		task.addCallback(new TaskMapUpdater(this));
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 暂停任务
	 * @param taskid 任务Id
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int pauseTask(long taskid, Object data, RemoteCallback callback) {
		PauseTasksRequest task = new PauseTasksRequest();
		task.setPid(getPid());
		// The last cached status is sent with the id. Ids missing from m_taskmap are sent with
		// status 0.
		XLRC_REMOTETASK taskdata = getTaskData(taskid);
		if(null != taskdata) {
			task.addTask(taskid, taskdata.status);
		}else {
			task.addTask(taskid, 0);
		}
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 暂停任务集合
	 * @param array 任务集合
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int pauseTasks(long[]array, Object data, RemoteCallback callback) {
		PauseTasksRequest task = new PauseTasksRequest();
		task.setPid(getPid());
		// Each id is looked up on its own, and duplicates are added twice. A null array throws
		// NullPointerException; an empty one submits a request with no tasks.
		for (long taskid : array) {
			XLRC_REMOTETASK taskdata = getTaskData(taskid);
			if(null != taskdata) {
				task.addTask(taskid, taskdata.status);
			}else {
				task.addTask(taskid, 0);
			}
		}
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 根据url查询文件名, 总是返回0
	 * @param url 地址
	 * @param data 数据
	 * @param callback 回调
	 * @return 0
	 */
	public int queryFileNameByUrl(String url, Object data, RemoteCallback callback){
		return 0;
	}

	/**
	 * 查询剩余空间
	 * @param paths 路径集合
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int queryRemainSpace(String[] paths, Object data, RemoteCallback callback) {
		BoxSpaceRequest spaceTask = new BoxSpaceRequest();
		spaceTask.setParams(getPid(), paths);
		spaceTask.setData(data);
		spaceTask.addCallback(callback);
		return spaceTask.submit();
	};

	/**
	 * 种子文件解析
	 * @param filePath 文件路径
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int remoteBtFileResolve(String filePath, Object data, RemoteCallback callback) {
		TorrentUploadRequest task = new TorrentUploadRequest();
		task.setPid(getPid());
		task.setFilePath(filePath);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * InfoHash解析
	 * @param magnet 磁力链接或InfoHash
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int remoteBtInfoHashResolve(String magnet, Object data, RemoteCallback callback) {
		MagnetResolveRequest task = new MagnetResolveRequest();
		task.setParams(getPid(), magnet);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 地址解析
	 * @param url 地址
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int remoteFileResolve(String url, Object data, RemoteCallback callback) {
		UrlResolveRequest task = new UrlResolveRequest();
		task.setParams(getPid(), url);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 按照任务id删除任务
	 * @param taskid 任务Id
	 * @param data 数据
	 * @param callback 回调
	 * @return
	 */
	public int removeTask(long taskid, boolean deleteFile, boolean recycleTask, Object data, RemoteCallback callback) {
		TaskDeleteRequest task = new TaskDeleteRequest();
		task.setPid(getPid());
		task.setFlags(deleteFile, recycleTask);
		XLRC_REMOTETASK taskdata = getTaskData(taskid);
		if(null != taskdata) {
			task.addTask(taskid, taskdata.status);
		}else {
			task.addTask(taskid, 0);
		}
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 按照任务status删除任务
	 * @param status 任务状态
	 * @param data 数据
	 * @param callback 回调
	 * @return
	 */
	public int removeTasks(int status, boolean deleteFile, boolean recycleTask, Object data, RemoteCallback callback) {
		TaskDeleteRequest task = new TaskDeleteRequest();
		task.setPid(getPid());
		task.setFlags(deleteFile, recycleTask);
		// Passes -1 where the other removals pass a task id, paired with the given status.
		task.addTask(-1, status);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 按任务ID集合删除任务
	 * @param array 任务id集合
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int removeTasks(long[]array, boolean deleteFile, boolean recycleTask, Object data, RemoteCallback callback) {
		TaskDeleteRequest task = new TaskDeleteRequest();
		task.setPid(getPid());
		task.setFlags(deleteFile, recycleTask);
		// Same status lookup as pauseTasks, using 0 for unknown ids.
		for (long taskid : array) {
			XLRC_REMOTETASK taskdata = getTaskData(taskid);
			if(null != taskdata) {
				task.addTask(taskid, taskdata.status);
			}else {
				task.addTask(taskid, 0);
			}
		}
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 重命名设备
	 * @param deviceName 设备名称
	 * @param data 数据
	 * @param callback 回调
	 * @return
	 */
	public int renameDevice(String deviceName, Object data, RemoteCallback callback) {
		RenameRequest task = new RenameRequest();
		task.setParams(getPid(), deviceName);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 总是返回0
	 * @param taskid 任务id
	 * @return 0
	 */
	public int resumeRecycleTask(long taskid) {
		return 0;
	}

	/**
	 * 总是返回0
	 * @param array 任务集合
	 * @return 0
	 */
	public int resumeRecycleTasks(long[]array) {
		return 0;
	}

	/** 
	 * 设置设备配置
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int setDeviceConfig(Object data, RemoteCallback callback) {
		DeviceSettingsRequest task = new DeviceSettingsRequest();
		task.setPid(getPid());
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 总是返回0
	 * @param status
	 * @return 0
	 */
	public int setDeviceStatus(int status) {
		return 0;
	}

	/**
	 * 开启离线通道
	 * @param taskid 任务id
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int startLixianChannel(long taskid, Object data, RemoteCallback callback) {
		OpenLixianChannelRequest task = new OpenLixianChannelRequest();
		task.setPidAndTaskId(getPid(), taskid);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/** 
	 * 开始任务
	 * @param data 数据
	 * @param taskid 任务id
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int startTask(long taskid, Object data, RemoteCallback callback) {
		StartTasksRequest task = new StartTasksRequest();
		task.setPid(getPid());
		XLRC_REMOTETASK taskdata = getTaskData(taskid);
		if(null != taskdata) {
			task.addTask(taskid, taskdata.status);
		}else {
			task.addTask(taskid, 0);
		}
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/** 
	 * 批量开始任务
	 * @param array 任务id集合
	 * @param data 数据
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int startTasks(long[]array, Object data, RemoteCallback callback) {
		StartTasksRequest task = new StartTasksRequest();
		task.setPid(getPid());
		for (long taskid : array) {
			XLRC_REMOTETASK taskdata = getTaskData(taskid);
			if(null != taskdata) {
				task.addTask(taskid, taskdata.status);
			}else {
				task.addTask(taskid, 0);
			}
		}
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/** 
	 * 开启vip通道
	 * @param data 数据
	 * @param taskid 任务id
	 * @param callback 回调
	 * @return 提交结果
	 */
	public int startVipChannel(long taskid, Object data, RemoteCallback callback) {
		OpenVipChannelRequest task = new OpenVipChannelRequest();
		task.setPidAndTaskId(getPid(), taskid);
		task.setData(data);
		task.addCallback(callback);
		return task.submit();
	}

	/**
	 * 解绑设备
	 * @param data 数据
	 * @param callback 回调
	 * @return
	 */
	public int unbindDevice(Object data, RemoteCallback callback) {
		UnbindRequest task = new UnbindRequest();
		task.setPid(getPid());
		task.setData(data);
		// DeviceRemover is added first, so it runs before the caller's callback.
		task.addCallback(new DeviceRemover(this));
		task.addCallback(callback);
		return task.submit();
	}

	/** 
	 * 更新设备信息
	 * @param deviceInfo 设备数据
	 * @return 是否已更新
	 */
	public boolean updateDeviceInfo(XLRC_DEVICE deviceInfo){
		// A null argument changes nothing and returns false.
		if (null == deviceInfo) {
			return false;
		}
		// Recreates the holder if device is null, so copyFrom always has a target.
		if (null == device) {
			device = new XLRC_DEVICE();
		}
		device.copyFrom(deviceInfo);
		return true;
	}
}
