/*
 * Represents a local-error message whose cmd is fixed to ERROR_LOCAL_RESPONSE. It holds only the
 * header values handed to Error and can be rebuilt from JSON bytes.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataLocalError extends Error{
  
  public DataLocalError(int cmd, long call_id, int v) {
    this(call_id, v);
  }
  public DataLocalError(long call_id, int v) {
    super(MessageType.ERROR_LOCAL_RESPONSE.getValue(), call_id, v);
  }
  
  private static final long serialVersionUID = -9218282610372282817L;
  /**
   * The bytes are decoded with the platform default charset before Gson parses them.
   */
  public static DataLocalError fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataLocalError.class);
  }
  public String toString(){
    return "DataLocalError : " + super.toString();
  }
}
