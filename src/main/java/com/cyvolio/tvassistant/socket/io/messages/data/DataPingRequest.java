/*
 * Builds and parses ping requests: a header with no body, whose cmd is set to PING_REQUEST by
 * either constructor.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataPingRequest extends PkgHead {

  /**
   * The cmd argument is ignored, so a request made this way still has the PING_REQUEST type.
   */
  public DataPingRequest(int cmd, long call_id, int version) {
    this(call_id,version);
  }
  
  public DataPingRequest(long call_id, int v) {
    super(MessageType.PING_REQUEST.getValue(), call_id, v);
  }
  private static final long serialVersionUID = -6436961972309111457L;
  /**
   * Decodes the bytes with the default charset, then lets Gson map the cmd, call_id and v keys.
   */
  public static DataPingRequest fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataPingRequest.class);
  }
  public String toString(){
    return "DataPingRequest : " + super.toString();
  }

}
