package com.cyvolio.common.lixian;

/**
 * A peer of a task; the detail reply lists them but nothing reads their fields.
 */
public class XLLX_PEERINFO {
}
