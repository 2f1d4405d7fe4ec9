/*
 * Represents a server-error message: cmd is fixed to ERROR_SERVER_RESPONSE and the message carries
 * a BodyServerError, read back from JSON bytes with a plain Gson instance.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataServerError extends Error{
  /**
   * The cmd argument is discarded, and ERROR_SERVER_RESPONSE is used.
   */
  public DataServerError(int cmd, long call_id, int v,BodyServerError bodyServerError) {
    this(call_id, v,bodyServerError);
  }
  
  public DataServerError(long call_id, int version, BodyServerError bodyErrorServer) {
    super(MessageType.ERROR_SERVER_RESPONSE.getValue(), call_id, version);
    this.body = bodyErrorServer;
  }
  
  private static final long serialVersionUID = -1972092576030636277L;
  private BodyServerError body;
  
  public static DataServerError fromByte(byte[] buffer){
    // HTML escaping only affects writing, so this default Gson parses input the same way as the
    // other message classes.
    Gson gson = new Gson();
    return gson.fromJson(new String(buffer), DataServerError.class);
  }

  public BodyServerError getBodyErrorServer()
  {
    return this.body;
  }

  public void setBodyErrorServer(BodyServerError body)
  {
    this.body = body;
  }

  public String toString()
  {
    return "DataServerError{body=" + this.body + "}";
  }


}
