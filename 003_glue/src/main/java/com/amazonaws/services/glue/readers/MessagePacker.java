/*
 * Subclasses the msgpack core packer, adding no state or behaviour of its own.
 */
package com.amazonaws.services.glue.readers;

import org.msgpack.core.MessagePack;
import org.msgpack.core.buffer.MessageBufferOutput;

public class MessagePacker extends org.msgpack.core.MessagePacker {
    /**
     * Passes the output sink and packer config unchanged to the parent constructor.
     */
    public MessagePacker(MessageBufferOutput out, MessagePack.PackerConfig config) {
        super(out, config);
    }
}
