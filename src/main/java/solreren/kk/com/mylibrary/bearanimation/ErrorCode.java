/*
 * Defines error-code constants: String codes for the lesson-related external interface, and long
 * codes for outcomes such as success, missing network or storage, a missing file, cancellation and
 * HTTP failures. The String and long groups are separate types, so a value from one group is never
 * equal to a value from the other. Codes are not unique across meanings within a type, so each
 * constant should be compared by name rather than read as a range.
 */
package solreren.kk.com.mylibrary.bearanimation;

/**
 * 错误码定义
 */
public final class ErrorCode {

      // 外部接口错误码 START
      public static final String  HTTP_NEXT_LESSON_NO      = "40301025";                                         // 代表没有下一章节数据
      /**
       * Like the one above, this is a String, so it is compared as text and not against the long
       * codes below.
       */
      public static final String  HTTP_NEXT_LESSON_NO_MATERIAL               = "40301026";                       // 配置错误&当前章节没有课程素材
      public static final String  HTTP_NEXT_LESSON_NO_LOCK               = "40301027";                       // 锁
      // 外部接口错误码 END

      /** 请求成功 */
      public static final long    HTTP_OK                    = 0;

      /** 没有网络 */
      public static final long    NO_NETWORK                 = 1;

      /** 没有SD卡 */
      public static final long    NO_SDCARD                  = 2;

      /** 文件没有找到 */
      public static final long    FILE_NOT_FOUND             = 3;

      /** 未知错误 */
      public static final long    UNKNOWN                    = -1;

      /** 请求被取消 */
      public static final long    CANCELED                   = 80;



      /** http出错时的错误码定义. */
      public static final long    HTTP_CONNECT_SOCKET_ERROR  = 90;

      /** http出错时的错误码定义. */
      public static final long    HTTP_CONNECT_TIME_OUT = 91;

      /** http出错时的错误码定义. */
      public static final long    HTTP_CONNECT_IO_ERROR      = 92;
      
      /** http url路径相关失败. */
      public static final long    HTTP_URL_ERROR             = 93;
}
