/*
 * Holds one account's quota, purchase, task-count and balance figures as public mutable fields
 * that callers fill in directly. The constructor sets every number to zero and both strings to
 * empty. toString renders the fields as newline-terminated "Key:value" lines and converts the
 * store and space byte counts to gibibytes.
 */
package com.cyvolio.common.lixian;

public class AccountInfo {
	// 最大任务数
	public int maxTaskNum;
	// 最大空间
	public long maxStore;
	// vip空间
	public long vipStore;
	// 购买空间数
	public long buyStore;
	// 购买任务数
	public short buyNumTask;
	// 连续包月数
	public short buyCount;
	// 购买带宽数
	public int buyBandwidth;
	// 购买任务存活时长
	public int buyTaskLiveTime;
	// 到期日期
	public String expireDate;
	// 剩余可用空间
	public long availableSpace;
	// 任务总数
	public int totalNum;
	// 历史任务总数
	public int historyTaskTotalNum;
	// 暂停任务数
	public int suspendingNum;
	// 下载任务数
	public int downloadingNum;
	// 等待任务数
	public int waitingNum;
	// 完成任务数
	public int completeNum;
	// 存储周期
	public long storePeriod;
	// Cookie
	public String cookie;
	// vip等级
	public short vipLevel;
	// 用户类别
	public short userType;
	// 金豆数
	public long goldBeanNum;
	// 银豆数
	public long silverBeanNum;

	/**
	 * Starting the strings as empty rather than null keeps toString from printing the text null
	 * for an account that was never filled in.
	 */
	public AccountInfo() {
		maxTaskNum = 0;
		maxStore = 0;
		vipStore = 0;
		buyStore = 0;
		buyNumTask = 0;
		buyCount = 0;
		buyBandwidth = 0;
		buyTaskLiveTime = 0;
		expireDate = "";
		availableSpace = 0;
		totalNum = 0;
		historyTaskTotalNum = 0;
		suspendingNum = 0;
		downloadingNum = 0;
		waitingNum = 0;
		completeNum = 0;
		storePeriod = 0;
		cookie = "";
		vipLevel = 0;
		userType = 0;
		goldBeanNum = 0;
		silverBeanNum = 0;
	}

	@Override
	public String toString() {
		String s = "";
		s += "Max_task_num:" + maxTaskNum + "\n";
		// Integer division truncates to whole gibibytes, so 5368709120 bytes prints 5 and anything
		// under 1073741824 bytes prints 0.
		s += "Max_store:" + maxStore / 1024 / 1024 / 1024 + "\n";
		s += "Vip_store:" + vipStore / 1024 / 1024 / 1024 + "\n";
		s += "Buy_store:" + buyStore + "\n";
		s += "Buy_num_task:" + buyNumTask + "\n";
		s += "Buy_bandwidth:" + buyBandwidth + "\n";
		s += "Buy_task_live_time:" + buyTaskLiveTime + "\n";
		s += "Expire_date:" + expireDate + "\n";
		s += "Available_space:" + availableSpace / 1024 / 1024 / 1024 + "\n";
		// Float division keeps the fraction here: a max store of 2 GiB with 0.5 GiB available
		// prints 1.5, and the value goes negative if available space exceeds the max.
		s += "Userd_space:" + (maxStore - availableSpace) / 1024.0f / 1024.0f / 1024.0f
				+ "\n";
		s += "Total_num:" + totalNum + "\n";
		s += "History_task_total_num:" + historyTaskTotalNum + "\n";
		s += "Suspending_num:" + suspendingNum + "\n";
		s += "Downloading_num:" + downloadingNum + "\n";
		s += "Waiting_num:" + waitingNum + "\n";
		s += "Complete_num:" + completeNum + "\n";
		s += "Store_period:" + storePeriod + "\n";
		s += "Cookie:" + cookie + "\n";
		s += "Vip_level:" + vipLevel + "\n";
		s += "User_type:" + userType + "\n";
		s += "Goldbean_num:" + goldBeanNum + "\n";
		s += "Silverbean_num:" + silverBeanNum + "\n";
		return s;
	}
}
