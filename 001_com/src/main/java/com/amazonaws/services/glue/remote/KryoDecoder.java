/*
 * Netty inbound decoder that turns the length-prefixed frames written by KryoEncoder back into
 * objects, using the Kryo instance from EncodersFactory.getKryoDecoder.
 */
package com.amazonaws.services.glue.remote;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class KryoDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext,
            ByteBuf byteBuf, List<Object> list) throws Exception {
        Kryo kryo = EncodersFactory.getKryoDecoder();
        // Each frame is a 4-byte length prefix followed by the Kryo payload;
        // wait until the whole frame has arrived.
        if (byteBuf.readableBytes() < 4) {
            return;
        }
        // The mark lets the reader index rewind past the prefix when the payload is incomplete, so
        // the next call, made when more bytes arrive, reads the same frame again.
        byteBuf.markReaderIndex();

        long len = byteBuf.readUnsignedInt();
        if (byteBuf.readableBytes() < len) {
            byteBuf.resetReaderIndex();
            return;
        }

        byte[] buffer = new byte[(int) len];
        byteBuf.readBytes(buffer);
        Input input = new Input(buffer);
        Object object = kryo.readClassAndObject(input);
        input.close();
        list.add(object);
    }
}
