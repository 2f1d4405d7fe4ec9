/*
 * Models an uninstall-finished reply as a header plus a BodyInstallResponse. cmd is either taken
 * from the caller or fixed to UNINSTALL_FINISH_RESPONSE, and the message is parsed from JSON bytes
 * through Gson.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataUninstallResponse extends PkgHead{

  /**
   * Keeps the caller's cmd but leaves body null.
   */
  public DataUninstallResponse(int cmd, long call_id, int version) {
    super(cmd, call_id, version);
  }

  /**
   * Drops cmd and uses UNINSTALL_FINISH_RESPONSE instead.
   */
  public DataUninstallResponse(int cmd, long call_id, int version,
      BodyInstallResponse response) {
    this(call_id, version,response);
  }
  
  public DataUninstallResponse(long call_id, int v1,BodyInstallResponse b) {
    super(MessageType.UNINSTALL_FINISH_RESPONSE.getValue(), call_id, v1);
    body=b;
  }
  
  private static final long serialVersionUID = 1L;
  private BodyInstallResponse body;
  
  /**
   * The bytes are decoded with the default charset before Gson maps the header fields and "body".
   */
  public static DataUninstallResponse fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataUninstallResponse.class);
  }

  public BodyInstallResponse getBody() {
    return body;
  }

  public void setBody(BodyInstallResponse body) {
    this.body = body;
  }

}
