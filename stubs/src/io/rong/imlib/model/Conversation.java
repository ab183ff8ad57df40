// Stand-in for Rong IM's conversation model: only the conversation types.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE, GROUP, CHATROOM }
}
