// Stand-in for Rong IM's received message: carries its content.
package io.rong.imlib.model;

public class Message {
    private final MessageContent content;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }
}
