/*
 * Aggregate reply object combining error details, a data string, a list of PackageInfo entries and
 * counters for total, progress and error code.
 */
package com.cyvolio.tvassistant.core.milink.response;

import com.plugin.internet.core.b.JsonName;

import java.util.List;

public class MethodReturnResult {
	@JsonName("ErrorInfo")
	ErrorInfo errorInfo;

	public String data;

	public List<PackageInfo> PkgInfos;

	public int total;

	public int progress;

	public int errorcode;

	/**
	 * Prints every field; the list and errorInfo appear through their own toString, or as null
	 * when unset.
	 */
	public String toString()
	{
		return "MethodReturnResult [errorInfo=" + this.errorInfo + ", data=" + this.data + ", PkgInfos=" + this.PkgInfos + ", total=" + this.total + ", progress=" + this.progress + ", errorcode=" + this.errorcode + "]";
	}
}
