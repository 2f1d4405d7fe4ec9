/*
 * Models an install-finished reply as a header plus a BodyInstallResponse. It is built either with
 * a caller-given cmd or with cmd fixed to INSTALL_FINISH_RESPONSE, and it is read back from JSON
 * bytes through Gson.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataInstallResponse extends PkgHead{

  /**
   * Keeps the caller's cmd and leaves body null; the other two constructors set both.
   */
  public DataInstallResponse(int cmd, long call_id, int version) {
    super(cmd, call_id, version);
  }

  /**
   * Drops cmd and uses INSTALL_FINISH_RESPONSE instead.
   */
  public DataInstallResponse(int cmd, long call_id, int version,
      BodyInstallResponse response) {
    this(call_id, version,response);
  }
  
  public DataInstallResponse(long call_id, int v1,BodyInstallResponse b) {
    super(MessageType.INSTALL_FINISH_RESPONSE.getValue(), call_id, v1);
    body=b;
  }
  
  private static final long serialVersionUID = 1L;
  private BodyInstallResponse body;
  
  public static DataInstallResponse fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataInstallResponse.class);
  }

  public BodyInstallResponse getBody() {
    return body;
  }

  public void setBody(BodyInstallResponse body) {
    this.body = body;
  }

}
