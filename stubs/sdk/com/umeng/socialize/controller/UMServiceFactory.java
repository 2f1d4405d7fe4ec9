/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: hands out a new share
 * service for each call.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
