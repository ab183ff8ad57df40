package io.rong.imlib.model;

/**
 * Stand-in for Rong IM's message content base: a content type encodes itself to bytes and is
 * rebuilt on the receiving side through its (byte[]) constructor.
 */
public abstract class MessageContent {
    public abstract byte[] encode();
}
