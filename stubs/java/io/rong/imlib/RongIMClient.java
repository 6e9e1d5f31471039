/*
 * Stand-in for RongCloud's IM client types (the chat service can't be had): the callbacks and
 * states through which com.kktalkee.rongimlib.RongImKit answers.
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** connect first */
        NOT_CONNECTED,
        /** join a chat room first */
        NOT_IN_CHATROOM
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTING, CONNECTED, DISCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT,
            SERVER_INVALID, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }
}
