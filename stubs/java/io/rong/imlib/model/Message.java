/*
 * Stand-in for RongCloud's chat message (see com.kktalkee.rongimlib.RongImKit): a text one user
 * sent to a chat room.
 */
package io.rong.imlib.model;

public class Message {
    private final String targetId;
    private final String senderUserId;
    private final String content;

    public Message(String targetId, String senderUserId, String content) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    /** the chat room */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getContent() {
        return content;
    }
}
