/*
 * Creates a Netty server channel on the fixed server port at construction, given a handler
 * factory, encoders and the configuration.
 */
package com.amazonaws.services.glue.remote

import com.amazonaws.services.michigan.auth.MichiganConfigurationProvider
import io.netty.channel.ChannelHandler

class RemoteListingServer(config: MichiganConfigurationProvider) {

  val serverChannel = new NettyServerChannel(NettyRemoteServer.SERVER_PORT, new ChannelHandlerFactory() {
    // The parameter shadows the outer config, so each handler is built from whatever configuration
    // the caller passes.
    override def channelHandler(config: MichiganConfigurationProvider): ChannelHandler = new NettyRemoteHandler(config)
  }, new EncodersFactory, config)
}
