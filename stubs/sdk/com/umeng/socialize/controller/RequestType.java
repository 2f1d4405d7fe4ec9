/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: the kind of service
 * asked of UMServiceFactory.
 */
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
