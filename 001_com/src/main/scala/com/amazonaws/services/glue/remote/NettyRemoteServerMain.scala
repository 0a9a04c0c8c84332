/*
 * Starts a NettyServerChannel on NettyRemoteServer.SERVER_PORT with a fixed
 * MichiganConfigurationProvider and EncodersFactory, then waits for the channel to close.
 */
package com.amazonaws.services.glue.remote

import io.netty.channel.ChannelHandler
import com.amazonaws.services.michigan.auth.MichiganConfigurationProvider

object NettyRemoteServerMain extends App {
  val config = new MichiganConfigurationProvider("fakeJesWorkerGroup", "fakeJesEndpoint")
  val serverChannel1 = new NettyServerChannel(NettyRemoteServer.SERVER_PORT, new ChannelHandlerFactory {
    override def channelHandler(config: MichiganConfigurationProvider): ChannelHandler = {
      // Each call builds a new handler from the given config rather than sharing one.
      new NettyRemoteHandler(config)
    }
  }, new EncodersFactory, config)

  serverChannel1.waitForClose()
}
