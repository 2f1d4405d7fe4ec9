/*
 * Represents an unknown-error message whose cmd is fixed to ERROR_UNKNOW_RESPONSE. It has no body
 * of its own and is parsed back from JSON bytes.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataUnknowError extends Error{
  
  /**
   * The cmd argument is ignored; only call_id and v reach the superclass.
   */
  public DataUnknowError(int cmd, long call_id, int v) {
    this(call_id, v);
  }
  public DataUnknowError(long call_id, int v) {
    super(MessageType.ERROR_UNKNOW_RESPONSE.getValue(), call_id, v);
  }
  
  private static final long serialVersionUID = 2153394346964712707L;
  public static DataUnknowError fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataUnknowError.class);
  }
  public String toString(){
    return "DataUnknowError : " + super.toString();
  }

}
