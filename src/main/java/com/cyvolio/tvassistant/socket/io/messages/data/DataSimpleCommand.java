/*
 * Wraps a BodySimpleCommand in a header whose cmd is taken as given. It is converted both from and
 * to JSON bytes with HTML escaping turned off.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DataSimpleCommand extends PkgHead{
  
  private static final long serialVersionUID = 1543793078219180977L;
  
  private BodySimpleCommand body;
  
  public DataSimpleCommand(int cmd,long call_id, int v, BodySimpleCommand body) {
  
    super(cmd, call_id, v);
    this.body = body;
  }


  public BodySimpleCommand getBody() {
    return body;
  }

  public void setBody(BodySimpleCommand body) {
    this.body = body;
  }
  
  public static DataSimpleCommand fromByte(byte[] buffer) {
    
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataSimpleCommand.class);

  }
  
  public byte[] getByte(){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.toJson(this).getBytes();
  }

  @Override
  public String toString() {
    return "DataSimpleCommand [body=" + body + "]";
  }
  
  

}
