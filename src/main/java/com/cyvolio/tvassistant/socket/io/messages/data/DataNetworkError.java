/*
 * Represents a network-error message whose cmd is fixed to ERROR_NETWORK_RESPONSE. It has no body
 * of its own and is parsed from JSON bytes by fromByte.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataNetworkError extends Error{
  
  /**
   * The cmd argument is discarded; only call_id and v are kept.
   */
  public DataNetworkError(int cmd, long call_id, int v) {
    this(call_id, v);
  }
  public DataNetworkError(long call_id, int v) {
    super(MessageType.ERROR_NETWORK_RESPONSE.getValue(), call_id, v);
  }
  
  private static final long serialVersionUID = 5546725522245423181L;
  public static DataNetworkError fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataNetworkError.class);
  }
  public String toString(){
    return "DataNetworkError : " + super.toString();
  }

}
