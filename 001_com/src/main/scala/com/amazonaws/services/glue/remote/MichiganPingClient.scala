/*
 * Opens a connection with an InitPing message, then closes it immediately.
 */
package com.amazonaws.services.glue.remote

object MichiganPingClient {

  def ping(): Unit = {
    val remoteClient = new NettyRemoteClientHandler(NettyRemoteServer.SERVER_PORT, InitPing())
    remoteClient.close()
  }

}
