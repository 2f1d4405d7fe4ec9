/*
 * Carries a media query reply: a header with cmd fixed to QUERY_MEDIA_RESPONSE and a
 * BodyQueryMedia body, which can be parsed from JSON bytes through Gson.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataQueryMediaResponse extends PkgHead {


  public DataQueryMediaResponse(long call_id, int version, BodyQueryMedia bodyQueryMedia) {
    super(MessageType.QUERY_MEDIA_RESPONSE.getValue(), call_id, version);
    this.body=bodyQueryMedia;
  }

  /**
   * There is no setter, so body is set only by the constructor or by Gson when parsing.
   */
  private BodyQueryMedia body;
  
  /**
   * Gson fills body from a "body" key, and leaves it null when that key is absent.
   */
  public static DataQueryMediaResponse fromByte(byte[] buffer){
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.fromJson(new String(buffer), DataQueryMediaResponse.class);
  }

  public BodyQueryMedia getBody() {
    return body;
  }

  public String toString()
  {
    return "DataDeepScanResponse{body=" + this.body + "}";
  }

}
