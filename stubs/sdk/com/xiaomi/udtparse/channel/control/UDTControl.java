/*
 * Stand-in for the UDT parser's control model (com.xiaomi.udtparse.channel.control.UDTControl): the
 * "control" object of a UDT message header; "type" 0 is DataControl, 2 is ProgressControl.
 */
package com.xiaomi.udtparse.channel.control;

import org.json.JSONObject;

public abstract class UDTControl {

    public abstract JSONObject toJson();
}
