/*
 * Holds the header that each message in this package shares: cmd, call_id and v. getByte
 * serializes a message to JSON bytes, and the subclasses add a body and a fromByte parser.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;

import java.io.Serializable;

public class PkgHead implements Serializable{


  private static final long serialVersionUID = 1L;

  public PkgHead(int cmd, long call_id, int v)
  {
    this.cmd = cmd;
    this.call_id = call_id;
    this.v = v;
  }
  
  /**
   * toJson(this) works from the runtime class, so a subclass's body is written next to the header,
   * while the static serialVersionUID is left out. For example, call_id 7 and v 1 give
   * {"cmd":…,"call_id":7,"v":1}.
   */
  public byte[] getByte(){
    Gson gson = new Gson();
    return gson.toJson(this).getBytes();
  }
  
  // field names are the JSON keys on the wire
  private int cmd;
  private long call_id;
  private int v;
  
  /**
   * The accessors rename the wire keys: call_id is read as getCallId and v as getVersion.
   */
  public long getCallId()
  {
    return this.call_id;
  }
  
  public int getCmd()
  {
    return this.cmd;
  }
  
  public int getVersion()
  {
    return this.v;
  }
  
  public void setCallId(long call_id)
  {
    this.call_id = call_id;
  }
  
  public void setCmd(int cmd)
  {
    this.cmd = cmd;
  }
  
  public void setVersion(int version)
  {
    this.v = version;
  }
  
  public String toString()
  {
    return "PkgHead{cmd=" + this.cmd + ", call_id=" + this.call_id + ", v=" + this.v + "}";
  }

}
