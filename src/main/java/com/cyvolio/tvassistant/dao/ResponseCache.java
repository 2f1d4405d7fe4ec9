/*
 * Entity holding one cached response: a key string, the requested URL, the response body as JSON
 * text and a timestamp. Every field is an object type, so each can stay null. The key-only
 * constructor leaves the other three unset.
 */
package com.cyvolio.tvassistant.dao;

public class ResponseCache {

    /**
     * Key field, held as text rather than a number.
     */
    private String urlHashCode;
    private String url;
    private String responseJson;
    /**
     * Long rather than long, so an unset timestamp stays null instead of 0.
     */
    private Long timestamp;

    public ResponseCache() {
    }

    public ResponseCache(String urlHashCode) {
        this.urlHashCode = urlHashCode;
    }

    /**
     * Sets all four fields in declaration order in one call.
     */
    public ResponseCache(String urlHashCode, String url, String responseJson, Long timestamp) {
        this.urlHashCode = urlHashCode;
        this.url = url;
        this.responseJson = responseJson;
        this.timestamp = timestamp;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlHashCode() {
        return urlHashCode;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlHashCode(String urlHashCode) {
        this.urlHashCode = urlHashCode;
    }

}
