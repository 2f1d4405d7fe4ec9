/*
 * Mutable bean holding one app's package name, display label and integer flags, with plain getters
 * and setters and no checks. PackageInfo embeds one of these.
 */
package com.cyvolio.tvassistant.core.milink.response;

public class AppInfo {
	
	private int flags;
	
	private String label;
	
	private String pkgName;

	public int getFlags() {
		return flags;
	}

	public String getLabel() {
		return label;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * Prints pkgName first, whatever the field declaration order.
	 */
	@Override
	public String toString() {
		return "AppInfo [pkgName=" + pkgName + ", label=" + label + ", flags="
				+ flags + "]";
	}
}
