// Stand-in for Rong IM's message content base: a content type encodes itself to bytes and is
// rebuilt on the receiving side through its (byte[]) constructor.
package io.rong.imlib.model;

public abstract class MessageContent {
    public abstract byte[] encode();
}
