package com.cyvolio.tvassistant.stat;

import com.plugin.internet.core.k;

/**
 * Empty: all response handling comes from the base class.
 */
public class ReportTVConnectResponse extends k {
}
