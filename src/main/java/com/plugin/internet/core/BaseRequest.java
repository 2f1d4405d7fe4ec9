package com.plugin.internet.core;

import android.os.Bundle;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.plugin.internet.core.a.a_2;
import com.plugin.internet.core.a.e;
import com.plugin.internet.core.a.g;
import com.plugin.internet.core.a.i;
import com.plugin.internet.core.b.f;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A request described by its annotations: the API method (i), the HTTP method (a_2), and the
 * fields it sends, required (g) or optional (e). The answer is JSON parsed into T, whose fields
 * may name their JSON key with f.
 */
public class BaseRequest<T> {

	private boolean ignoreResult;

	/**
	 * "method" and each parameter, as strings. A required field left null throws.
	 */
	public Bundle getParams() throws NetWorkException {
		Bundle params = new Bundle();
		i method = getClass().getAnnotation(i.class);
		if (method != null) {
			params.putString("method", method.a());
		}
		for (Class<?> cls = getClass(); cls != BaseRequest.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				g required = field.getAnnotation(g.class);
				e optional = field.getAnnotation(e.class);
				if (required == null && optional == null) {
					continue;
				}
				Object value;
				try {
					field.setAccessible(true);
					value = field.get(this);
				} catch (IllegalAccessException ex) {
					throw new NetWorkException(ex.getMessage());
				}
				if (value != null) {
					params.putString(required != null ? required.a() : optional.a(), String.valueOf(value));
				} else if (required != null) {
					throw new NetWorkException("missing required parameter " + required.a());
				}
			}
		}
		return params;
	}

	public List<NameValuePair> getHeaders() {
		return new ArrayList<NameValuePair>();
	}

	public String getHttpMethod() {
		a_2 method = getClass().getAnnotation(a_2.class);
		return method == null ? "GET" : method.a();
	}

	public void setIgnoreResult(boolean ignoreResult) {
		this.ignoreResult = ignoreResult;
	}

	public boolean isIgnoreResult() {
		return ignoreResult;
	}

	/**
	 * The answer as T, the type argument this request's class gives.
	 */
	@SuppressWarnings("unchecked")
	public T parseResponse(String json) {
		Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
			@Override
			public String translateName(Field field) {
				f name = field.getAnnotation(f.class);
				return name == null ? field.getName() : name.a();
			}
		}).create();
		return (T) gson.fromJson(json, getResponseType());
	}

	private Type getResponseType() {
		for (Class<?> cls = getClass(); cls != Object.class; cls = cls.getSuperclass()) {
			Type type = cls.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
				if (arg instanceof Class || arg instanceof ParameterizedType) {
					return arg;
				}
			}
		}
		return Object.class;
	}
}
