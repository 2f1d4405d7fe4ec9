/*
 * A plain holder of public fields with no behaviour or checks, so every field keeps its Java
 * default (0 or null) until something assigns it.
 */
package com.cyvolio.common.lixian;

/**
 * The resource index of a normal task (0x03 reply).
 */
public class XLLX_INDEXINFO {
	public int result;
	public long taskid;
	public String gcid;
	public int res_type;
	public String cid;
	public long filesize;
	public String emule_hash;
	public String bt_info_hash;
	public int fileindex;
	public String bcid;
	public String parthash;
	public String aichhash;
	public int query_seed_svr_threshold;
	public int pub_filesize_threshold;
	public int link_rank;
	public int dspider_ctrl_flag;
	public String file_suffix;
	public int gcid_part_size;
	public int gcid_level;
	public int control_flag;
	public int download_strategy;
}
