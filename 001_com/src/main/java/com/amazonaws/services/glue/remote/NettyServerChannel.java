/*
 * Binds a Netty server to localhost on a given port and gives each accepted connection a pipeline
 * of the factory's decoder, its encoder and a handler made from the configuration provider. group
 * accepts connections and workerGroup runs their I/O. The constructor blocks until bound.
 * waitForClose blocks until the server channel closes and then shuts down both groups, while close
 * shuts them down at once.
 */
package com.amazonaws.services.glue.remote;

import com.amazonaws.services.michigan.auth.MichiganConfigurationProvider;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;
import java.util.logging.Logger;

public class NettyServerChannel {
    private static Logger logger =
        Logger.getLogger(NettyServerChannel.class.getSimpleName());

    private Channel channel;
    private EventLoopGroup group = new NioEventLoopGroup();
    private EventLoopGroup workerGroup = new NioEventLoopGroup();

    public NettyServerChannel(final Integer port, final ChannelHandlerFactory channelHandlerFactory,
                              final EncodersFactory encodersFactory, final MichiganConfigurationProvider config) throws InterruptedException {
        logger.info("Starting server");
        try {
            ServerBootstrap serverBootstrap = new ServerBootstrap();
            serverBootstrap.group(group, workerGroup);
            serverBootstrap.channel(NioServerSocketChannel.class);
            serverBootstrap.localAddress(new InetSocketAddress("localhost", port));
            serverBootstrap.childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel socketChannel) throws Exception {
                    logger.info("Received connect");
                    socketChannel.pipeline();
                    // channelHandlerFactory.channelHandler is called once per accepted connection,
                    // always with the same config.
                    socketChannel.pipeline().addLast(encodersFactory.decoder(),encodersFactory.encoder(),channelHandlerFactory.channelHandler(config));
                }
            });
            // sync blocks until the bind completes and throws if it failed, which leads to the
            // catch below.
            ChannelFuture channelFuture = serverBootstrap.bind().sync();
            logger.info("Server started");
            channel = channelFuture.channel();
        } catch (Exception e) {
            // On failure both groups are shut down without waiting, and the error is rethrown.
            e.printStackTrace();
            workerGroup.shutdownGracefully();
            group.shutdownGracefully();
            throw new IllegalStateException("Server failed to start on port " + port, e);
        }
    }

    /**
     * Any exception while waiting is printed and not rethrown; workerGroup is then shut down
     * before group.
     */
    public void waitForClose() throws InterruptedException {
        try {
            channel.closeFuture().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            workerGroup.shutdownGracefully().sync();
            group.shutdownGracefully().sync();
        }
    }

    /**
     * Shutting down the groups also closes the channels they run, which lets a thread blocked in
     * waitForClose go on.
     */
    public void close() throws InterruptedException {
        workerGroup.shutdownGracefully().sync();
        group.shutdownGracefully().sync();
    }
}
