package com.cyvolio.tvassistant.socket.io.messages.data;

/**
 * Common head of the error replies from the box (network, server, local, unknown).
 */
public class Error extends PkgHead {

  private static final long serialVersionUID = 1L;

  public Error(int cmd, long call_id, int v) {
    super(cmd, call_id, v);
  }
}
