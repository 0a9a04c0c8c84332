/*
 * Netty outbound encoder that writes each message as a frame KryoDecoder can read: a length, then
 * the Kryo bytes, which include the class.
 */
package com.amazonaws.services.glue.remote;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.io.ByteArrayOutputStream;

public class KryoEncoder extends MessageToByteEncoder<Object> {

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, Object o, ByteBuf byteBuf) throws Exception {
        Kryo kryo = EncodersFactory.getKryoEncoder();
        // Writes a 4-byte length prefix followed by the Kryo payload.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        Output output = new Output(outStream, 4096);
        kryo.writeClassAndObject(output, o);
        // Closing flushes Kryo's 4096-byte buffer into outStream; before that, toByteArray may
        // lack the tail of the payload.
        output.close();
        byte[] outArray = outStream.toByteArray();
        
        // writeInt is big-endian, the order readUnsignedInt expects on the other side.
        byteBuf.writeInt(outArray.length);
        byteBuf.writeBytes(outArray);
    }
}
