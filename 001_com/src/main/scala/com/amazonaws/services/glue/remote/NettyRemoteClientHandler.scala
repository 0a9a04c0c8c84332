package com.amazonaws.services.glue.remote

import java.util.concurrent.ArrayBlockingQueue

import io.netty.channel.{ChannelFuture, ChannelHandlerContext, ChannelInboundHandlerAdapter}

class NettyRemoteClientHandler(port: Integer, activation: Any) extends ChannelInboundHandlerAdapter { self =>

  case class Initialized()
  /**
   * Capacity one: each put blocks until read() takes the previous message, so messages are handed
   * over strictly one at a time.
   */
  private val queue = new ArrayBlockingQueue[Any](1)

  private val client = new NettyClientChannel(port, self, new EncodersFactory)
  private var channelHandlerContext: ChannelHandlerContext = _

  def write(msg: Any): ChannelFuture = channelHandlerContext.writeAndFlush(msg)

  def read(): Any = {
    queue.take match {
      case AbortRemote(message) =>
        // abort from remote peer
        channelHandlerContext.close
        throw new Exception(message)
      case Abort(message) =>
        // abort from local context (i.e. handler)
        throw new Exception(message)
      case lst @ _ =>
        lst
    }
  }

  /**
   * Synchronized so concurrent callers cannot interleave their writes and take each other's
   * replies.
   */
  def call(msg: Any): Any = synchronized {
    write(msg)
    read()
  }

  def close(): Unit = {
    channelHandlerContext.close.sync
    client.waitForClose
  }

  /*
   * After connection to remote endpoint, send an activation message with provided parameters
   * Then use queue to coordinate calls 
   */
  override def channelActive(ctx: ChannelHandlerContext): Unit = {
    channelHandlerContext = ctx
    channelHandlerContext.writeAndFlush(activation)
    // Releases the constructor's blocking read(), after the activation message has been written.
    queue.put(Initialized())
  }

  /*
   * Put messages from the remote endpoint on a coordinating queue
   */
  override def channelRead(ctx: ChannelHandlerContext, msg: Any) = queue.put(msg)

  /*
   * If an exception is thrown inside the handler, the next read() will throw with its message
   */
  override def exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable): Unit = {
     cause.printStackTrace
     queue.put(Abort(cause.getMessage))
     // close the channel only
     ctx.close
  }

  override def channelInactive(ctx: ChannelHandlerContext): Unit = {
    // Makes a waiting read() throw instead of blocking forever once the channel closes.
    if (!queue.peek.isInstanceOf[Abort]) queue.put(Abort("channel closed"))
  }

  // block until the channel has become active
  read()

  // Abort signal to put on read queue
  case class Abort(message: String)
}
