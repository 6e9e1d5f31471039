package com.solreren.framework.model;

/**
 * Answer of GET_RONG_ROOM_INFO (50000110): the chat room of a lesson period, and the user's chat
 * id and token to connect with.
 */
public class RongChatRoomInfo extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imUserId;
        private String imToken;
        private String chatRoomId;

        public String getImUserId() {
            return imUserId;
        }

        public String getImToken() {
            return imToken;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }
    }
}
