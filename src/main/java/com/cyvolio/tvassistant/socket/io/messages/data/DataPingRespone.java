/*
 * Builds and parses ping replies: a body-less header whose cmd is set to PING_RESPONSE by both
 * constructors.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataPingRespone extends PkgHead {

  /**
   * The cmd argument is ignored in favour of PING_RESPONSE.
   */
  public DataPingRespone(int cmd, long call_id, int version) {
    this(call_id, version);
  }
  
  public DataPingRespone(long call_id, int v) {
    super(MessageType.PING_RESPONSE.getValue(), call_id, v);
  }
  private static final long serialVersionUID = -3094204974846821035L;
  /**
   * Decodes the bytes with the default charset, then lets Gson map the header keys.
   */
  public static DataPingRespone fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataPingRespone.class);
  }
  public String toString(){
    return "DataPingRespone : " + super.toString();
  }

}
