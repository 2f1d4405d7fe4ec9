/*
 * Name/value pair with a kind; copyFrom copies all three fields and ignores a null source.
 */
package com.cyvolio.common.remotecontrol;

public class DevicePair{
	public String name;
	public String value;
	public int kind;

	public void copyFrom(DevicePair pair){
		if(pair != null){
			name = pair.name;
			value = pair.value;
			kind = pair.kind;
		}
	}
}
