package io.rong.imlib.model;

/** Stand-in for Rong IM's conversation model: only the conversation types. */
public class Conversation {
    public enum ConversationType { PRIVATE, GROUP, CHATROOM }
}
