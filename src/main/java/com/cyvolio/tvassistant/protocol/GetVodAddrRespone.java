/*
 * Serializable pair of a return code and a path string.
 */
package com.cyvolio.tvassistant.protocol;

import java.io.Serializable;

public class GetVodAddrRespone implements Serializable
{
    public int rtn;
    public String path;

}
