/*
 * Fluent builder for StatEvent: holds a context, a source and four strings that default to the
 * text "null"; each setter returns the same builder for chaining, and build passes the builder
 * itself to StatEvent's constructor.
 */
package com.cyvolio.tvassistant.stat;

import android.content.Context;

public class StatBuilder {
	Context context;
	String source;
	String type = "null";
	String category = "null";
	String result = "null";
	String detail = "null";
	
	public StatBuilder(Context context, String source) {
		this.context = context;
		this.source = source;
	}
	
	public StatEvent build() {
		return new StatEvent(this);
	}
	
	public StatBuilder setType(String type) {
		this.type = type;
		return this;
	}
	
	public StatBuilder setCategory(String category) {
		this.category = category;
		return this;
	}
	
	public StatBuilder setResult(String result) {
		this.result = result;
		return this;
	}
	
	public StatBuilder setDetail(String detail) {
		this.detail = detail;
		return this;
	}
}
