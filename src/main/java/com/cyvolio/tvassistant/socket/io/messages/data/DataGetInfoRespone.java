/*
 * Carries the reply to an info request: the PkgHead header with cmd fixed to GET_INFO_RESPONSE,
 * plus a TvVersion body, which is read from JSON bytes by fromByte and written by the inherited
 * getByte.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataGetInfoRespone extends PkgHead
{
  private static final long serialVersionUID = 5853247234884093689L;
  private TvVersion body;

  
  /**
   * The cmd argument is ignored, and the type comes from MessageType instead.
   */
  public DataGetInfoRespone(int cmd, long call_id, int v,TvVersion tv)
  {
    this(call_id,v,tv);
  }
  
  public DataGetInfoRespone(long call_id,int v,TvVersion tv)
  {
    super(MessageType.GET_INFO_RESPONSE.getValue(), call_id,v);
    this.body=tv;
  }
  
  /**
   * Gson sets the fields directly without running these constructors, so cmd here is whatever the
   * incoming JSON holds.
   */
  public static DataGetInfoRespone fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataGetInfoRespone.class);
  }

  public TvVersion getTvVersion()
  {
    return this.body;
  }
  
  public void setTvVersion(TvVersion v)
  {
    this.body = v;
  }

  public String toString()
  {
    return "DataGetInfoRespone{body=" + this.body + "}";
  }
}
