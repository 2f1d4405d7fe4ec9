/*
 * Stand-in for the cloud-play SDK: one play address of a VOD query; a is its kind (1, 2 or 3 for
 * the low, middle and high quality) and b its URL.
 */
package com.cyvolio.common.yunbo;

public class VodItem {
    public int a;
    public String b;
}
