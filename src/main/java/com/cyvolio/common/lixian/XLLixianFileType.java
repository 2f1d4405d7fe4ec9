/*
 * Wraps one int file-type code, set at construction and publicly mutable.
 */
package com.cyvolio.common.lixian;

public class XLLixianFileType {
	public int type;

	public XLLixianFileType(int type) {
		this.type = type;
	}
}
