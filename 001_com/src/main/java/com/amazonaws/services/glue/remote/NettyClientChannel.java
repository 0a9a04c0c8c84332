/*
 * Connects to a server on localhost at a given port through one Netty event loop group, using a
 * pipeline of the factory's decoder, its encoder and the caller's handler, in that order. The
 * constructor blocks until connected. waitForClose then blocks until the connection closes and
 * shuts the group down.
 */
package com.amazonaws.services.glue.remote;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;
import java.util.logging.Logger;

public class NettyClientChannel {
    private static Logger logger =
        Logger.getLogger(NettyClientChannel.class.getName());
    private Channel channel;
    private EventLoopGroup group = new NioEventLoopGroup();

    public NettyClientChannel(final Integer port, final ChannelHandler channelHandler,
                              final EncodersFactory encodersFactory) throws InterruptedException {
        try {
            Bootstrap clientBootstrap = new Bootstrap();
            clientBootstrap.group(group);
            clientBootstrap.channel(NioSocketChannel.class);
            clientBootstrap.remoteAddress(new InetSocketAddress("localhost", port));
            clientBootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel socketChannel) throws Exception {
                    // Inbound bytes pass through the decoder before reaching the handler, and
                    // messages the handler writes pass through the encoder on the way out.
                    socketChannel.pipeline().addLast(encodersFactory.decoder(), encodersFactory.encoder(), channelHandler);
                }
            });
            logger.info("Connecting to the server on " + port.toString());
            // Blocks until connected; an interruption is caught below, other failures are rethrown.
            ChannelFuture channelFuture = clientBootstrap.connect().sync();
            channel = channelFuture.channel();
            logger.info("Connected to server");
        } catch (InterruptedException e) {
            e.printStackTrace();
            group.shutdownGracefully().sync();
        } catch (Throwable t) {
            group.shutdownGracefully();
            throw t;
        }
    }

    /**
     * An interrupt while waiting is printed, not rethrown. The group is shut down either way, and
     * waiting for that shutdown can itself throw InterruptedException.
     */
    public void waitForClose() throws InterruptedException{
        try {
            channel.closeFuture().sync();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            group.shutdownGracefully().sync();
            logger.info("Client closed");
        }
    }
}
