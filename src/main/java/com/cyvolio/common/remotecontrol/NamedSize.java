/*
 * Plain public-field holder pairing a name with a size.
 */
package com.cyvolio.common.remotecontrol;

public class NamedSize {
	public String name;
	public long size;
}
