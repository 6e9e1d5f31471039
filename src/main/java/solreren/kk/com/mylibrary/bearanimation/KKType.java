/*
 * Holds plain integer codes, numbered 0 through 7, for gift playback styles under the nested
 * RoomType class; nothing here checks or converts them, and the class has no behaviour.
 */
package solreren.kk.com.mylibrary.bearanimation;

public class KKType {

    public static class RoomType {
        public static final int GIFT_PLAY_TYPE_SIMPLE = 0;
        public static final int GIFT_PLAY_TYPE_LUXURY = 1;
        public static final int GIFT_PLAY_TYPE_SENIOR = 2;
        public static final int GIFT_PLAY_TYPE_FUN = 3;
        public static final int GIFT_PLAY_TYPE_3D = 4;
        public static final int GIFT_PLAY_TYPE_DATE_SIMPLE = 5;//约会礼物样式
        public static final int GIFT_PLAY_TYPE_DATE_APNG = 6;//约会礼物样式
        public static final int GIFT_PLAY_TYPE_DATE_ZIP = 7;//约会礼物样式
    }
}
