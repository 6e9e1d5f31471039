/*
 * Stand-in for RongCloud's chat message (see com.kktalkee.rongimlib.RongImKit): a text one user
 * sent to a chat room.
 */
package io.rong.imlib.model;

public class Message {
    private final String senderUserId;
    private final String content;

    public Message(String senderUserId, String content) {
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getContent() {
        return content;
    }
}
