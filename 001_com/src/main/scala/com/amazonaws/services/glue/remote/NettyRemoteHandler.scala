/*
 * Handles the server side of the remote channel. The first message on a connection must implement
 * InitRemoteTrait, and the factory turns it into the MessageHandler that processes every later
 * message. The credentials handler answers each Refresh with credentials scoped by the init
 * message's catalog, database, table and privileges, while the ping handler closes the connection.
 * Exceptions raised while reading are printed and sent back to the peer as AbortRemote with the
 * stack trace.
 */
package com.amazonaws.services.glue.remote

import com.amazonaws.services.michigan.auth.MichiganConfigurationProvider
import io.netty.channel.{ChannelHandlerContext, ChannelInboundHandlerAdapter}
import org.apache.commons.lang.exception.ExceptionUtils

object NettyRemoteHandler {
  val UNINITIALIZED = 1
  val INITIALIZED = 2
}

class NettyRemoteHandler(config: MichiganConfigurationProvider) extends ChannelInboundHandlerAdapter {

  var messageHandler: MessageHandler = null
  /**
   * Moves from UNINITIALIZED to INITIALIZED once and never returns.
   */
  var state = NettyRemoteHandler.UNINITIALIZED

  override def channelRead(ctx: ChannelHandlerContext, msg: Any) {
    try {
      // The first message must initialize the connection; anything else closes it
      if (NettyRemoteHandler.UNINITIALIZED == state) {
        msg match {
          case init: InitRemoteTrait =>
            state = NettyRemoteHandler.INITIALIZED
            messageHandler = NettyRemoteHandlerFactory(ctx, config, init)
          case _ =>
            ctx.close()
        } } else messageHandler.processMessage(msg)
    } catch {
      case e: Exception =>
        println("Exception on Michigan Filtering Server: " + ExceptionUtils.getStackTrace(e))
        // The peer receives the stack trace text, and the connection stays open.
        ctx.writeAndFlush(AbortRemote(ExceptionUtils.getStackTrace(e)))
    }
  }

  /**
   * Errors that reach this method close the channel without a reply.
   */
  override def exceptionCaught(ctx: ChannelHandlerContext,
                               cause: Throwable) {
    cause.printStackTrace()
    ctx.close()
  }
}

object NettyRemoteHandlerFactory {

  def apply(ctx: ChannelHandlerContext, config: MichiganConfigurationProvider, msg: InitRemoteTrait): MessageHandler = {
    msg match {
      // An InitRemoteTrait subtype not matched here throws a MatchError, which channelRead catches
      // and reports as AbortRemote.
      case m: InitRemoteCredentailsProvider => new NettyRemoteCredentialsHandler(ctx, config, m)
      case m: InitPing => new NettyRemotePingHandler(ctx)
    }
  }

}

class NettyRemoteCredentialsHandler(ctx: ChannelHandlerContext, configurationProvider: MichiganConfigurationProvider, m: InitRemoteCredentailsProvider) extends MessageHandler {

  /**
   * Resolved once at init, and each Refresh then asks this provider for current credentials.
   */
  var credentialProvider = configurationProvider
    .getCredentialsProviderWithPrivileges(m.catalogId, m.database, m.table, m.privileges)

  override def processMessage(msg: Any): Unit = msg match {
    case remote: Refresh =>
      ctx.writeAndFlush(credentialProvider.getCredentials)
    case _ =>
      // Any message other than Refresh ends the connection.
      ctx.close()
  }
}

class NettyRemotePingHandler(ctx: ChannelHandlerContext) extends MessageHandler {

  /**
   * The ping handler never replies, so any message after init closes the connection.
   */
  override def processMessage(msg: Any): Unit = msg match {
    case _ =>
      ctx.close()
  }
}

trait MessageHandler {

  def processMessage(msg: Any): Unit
}
