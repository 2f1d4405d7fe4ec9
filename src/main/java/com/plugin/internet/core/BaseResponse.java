package com.plugin.internet.core;

/**
 * Base of the responses that a BaseRequest's answer is parsed into.
 */
public class BaseResponse {
}
