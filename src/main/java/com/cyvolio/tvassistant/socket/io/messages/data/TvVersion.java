/*
 * Holds a TV version number together with the lowest phone version it accepts, and is carried as
 * the body of an info reply.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

public class TvVersion implements Serializable{

 
  private static final long serialVersionUID = 1L;

  public TvVersion(int v, int mini) {
    this.vc = v;
    this.min = mini;
  }

  /**
   * Serialized under the JSON key "vc", and exposed through getVersion and setVersion.
   */
  private int vc;
  
  /**
   * Serialized under the JSON key "min", and exposed through getMinPhoneVersion.
   */
  private int min;

  public int getMinPhoneVersion()
  {
    return this.min;
  }
  
  public int getVersion()
  {
    return this.vc;
  }
  
  public void setMinPhoneVersion(int mini){
    this.min=mini;
  }
  
  
  public void setVersion(int version)
  {
    this.vc = version;
  }
  
  public String toString()
  {
    return "TvVersion{vc=" + this.vc + ", mini=" + this.min + "}";
  }
}
