package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

/**
 * Names the package that a cancel-install request and its answer are about.
 */
public class BodyApkPkgInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String packageName;

	public BodyApkPkgInfo(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	@Override
	public String toString() {
		return "BodyApkPkgInfo{" + "packageName=" + packageName + '}';
	}
}
