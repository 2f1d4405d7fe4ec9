/*
 * Stand-in for the cloud-play SDK: the answer of a VOD query, its transcoding status (0 ready) and
 * its play addresses.
 */
package com.cyvolio.common.yunbo;

public class VodQueryResult {
    public int status;
    public VodItem[] items;
}
