package com.amazonaws.services.glue.remote

import com.amazonaws.services.michigan.auth.MichiganConfigurationProvider
import io.netty.channel.ChannelHandler

/**
  *  Describes a trait for factories that produce ChannelHandlers from a Michigan configuration.
  */
trait ChannelHandlerFactory {
  def channelHandler(config: MichiganConfigurationProvider) : ChannelHandler
}
