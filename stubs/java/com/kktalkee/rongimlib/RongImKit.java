/*
 * Stand-in for the in-house RongCloud wrapper (the chat of the small classes; the chat service
 * can't be had): a small chat in this process. Each chat room, by id, keeps its messages; a text
 * sent goes to the room joined and to every handler added, as an android.os.Message whose obj is
 * the chat message and whose what is 0 (sent; a member's message received would be 1) or -1
 * (not sent: no room joined or no current user). The history is what the room holds.
 */
package com.kktalkee.rongimlib;

import android.os.Handler;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongImKit {
    private static final int SENT = 0;
    private static final int SEND_ERROR = -1;

    private static final Map<String, List<Message>> ROOMS = new HashMap<>();
    private static final List<Handler> HANDLERS = new CopyOnWriteArrayList<>();
    private static RongIMClient.ConnectionStatusListener statusListener;
    private static volatile boolean connected;
    private static volatile UserInfo currentUser;
    private static volatile String chatRoomId;

    public static void addEventHandler(Handler handler) {
        HANDLERS.add(handler);
    }

    public static void removeEventHandler(Handler handler) {
        HANDLERS.remove(handler);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    private static void status(ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    /** Connects with the token the backend gave; an empty one is refused. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            status(ConnectionStatus.TOKEN_INCORRECT);
            callback.onTokenIncorrect();
            return;
        }
        status(ConnectionStatus.CONNECTING);
        connected = true;
        status(ConnectionStatus.CONNECTED);
        callback.onSuccess(currentUser == null ? null : currentUser.getUserId());
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static void joinChatRoom(String id, RongIMClient.OperationCallback callback) {
        if (!connected) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        synchronized (ROOMS) {
            if (!ROOMS.containsKey(id)) {
                ROOMS.put(id, new ArrayList<Message>());
            }
        }
        chatRoomId = id;
        callback.onSuccess();
    }

    public static void quitChatRoom(RongIMClient.OperationCallback callback) {
        if (chatRoomId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_IN_CHATROOM);
            return;
        }
        chatRoomId = null;
        callback.onSuccess();
    }

    /** The messages of a room, oldest first. */
    public static void getHistory(String id, RongIMClient.ResultCallback<List<Message>> callback) {
        List<Message> history;
        synchronized (ROOMS) {
            history = ROOMS.containsKey(id) ? new ArrayList<>(ROOMS.get(id)) : null;
        }
        if (history == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_IN_CHATROOM);
        } else {
            callback.onSuccess(history);
        }
    }

    public static void sendChat(String text) {
        String room = chatRoomId;
        UserInfo user = currentUser;
        Message message = new Message(user == null ? null : user.getUserId(), text);
        int what = SEND_ERROR;
        synchronized (ROOMS) {
            if (room != null && user != null && ROOMS.containsKey(room)) {
                ROOMS.get(room).add(message);
                what = SENT;
            }
        }
        for (Handler handler : HANDLERS) {
            handler.obtainMessage(what, message).sendToTarget();
        }
    }
}
