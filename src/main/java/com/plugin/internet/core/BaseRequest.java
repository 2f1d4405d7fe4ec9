package com.plugin.internet.core;

import android.os.Bundle;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.plugin.internet.core.a.ApiMethod;
import com.plugin.internet.core.a.HttpMethod;
import com.plugin.internet.core.a.OptionalParam;
import com.plugin.internet.core.a.RequiredParam;
import com.plugin.internet.core.b.JsonName;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A request described by its annotations: the API method (ApiMethod), the HTTP method
 * (HttpMethod), and the fields it sends, required (RequiredParam) or optional (OptionalParam). The
 * answer is JSON parsed into T, whose fields may name their JSON key with JsonName.
 */
public class BaseRequest<T> {

	private boolean ignoreResult;

	/**
	 * "method" and each parameter, as strings. A required field left null throws.
	 */
	public Bundle getParams() throws NetWorkException {
		Bundle params = new Bundle();
		ApiMethod method = getClass().getAnnotation(ApiMethod.class);
		if (method != null) {
			params.putString("method", method.value());
		}
		for (Class<?> cls = getClass(); cls != BaseRequest.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				RequiredParam required = field.getAnnotation(RequiredParam.class);
				OptionalParam optional = field.getAnnotation(OptionalParam.class);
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
					params.putString(required != null ? required.value() : optional.value(), String.valueOf(value));
				} else if (required != null) {
					throw new NetWorkException("missing required parameter " + required.value());
				}
			}
		}
		return params;
	}

	public List<NameValuePair> getHeaders() {
		return new ArrayList<NameValuePair>();
	}

	public String getHttpMethod() {
		HttpMethod method = getClass().getAnnotation(HttpMethod.class);
		return method == null ? "GET" : method.value();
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
				JsonName name = field.getAnnotation(JsonName.class);
				return name == null ? field.getName() : name.value();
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
