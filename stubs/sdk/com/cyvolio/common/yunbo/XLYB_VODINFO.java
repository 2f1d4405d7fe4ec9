/*
 * Stand-in for the cloud-play SDK: the source of a VOD query (its link, content ids and size).
 */
package com.cyvolio.common.yunbo;

public class XLYB_VODINFO {
    public String src_url;
    public String gcid;
    public String cid;
    public long filesize;
}
