package com.cyvolio.tvassistant.socket.io.messages.data;

/**
 * Common head of the error replies from the box (network, server, local, unknown).
 */
public class Error extends PkgHead {

  private static final long serialVersionUID = 1L;
  // the package whose download failed
  private String packageName;

  public Error(int cmd, long call_id, int v) {
    super(cmd, call_id, v);
  }

  public String getPackageName() {
    return packageName;
  }
}
