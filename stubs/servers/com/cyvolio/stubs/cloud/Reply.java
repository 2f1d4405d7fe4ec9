/*
 * Stand-in for the cloud: one answer of the cloud stand-in.
 */
package com.cyvolio.stubs.cloud;

import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

public class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public Reply(int status, String contentType, String body) {
        this(status, contentType, bytes(body));
    }

    /** A 200 answer with the object written as JSON (maps, lists, strings and numbers). */
    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8",
                new GsonBuilder().disableHtmlEscaping().create().toJson(value));
    }

    private static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
