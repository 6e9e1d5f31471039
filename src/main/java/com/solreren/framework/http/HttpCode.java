/*
 * Server result codes kept as strings, so leading zeros survive and comparison is by text. Several
 * names share one value, so an equals check cannot tell them apart and a switch cannot list both
 * as separate cases.
 */
package com.solreren.framework.http;

public class HttpCode {

    public static final String OK_CODE = "00000000";

    /**
     * The four phone-input codes run in sequence, 00000013 to 00000016, one per input problem.
     */
    public static final String PHONE_NUM = "00000013";         //未填写手机号

    public static final String PHONE_CHINESE = "00000014";     //手机号码请输入数字

    public static final String PHONE_TESHU = "00000015";       //手机号码不能包含特殊字符

    public static final String PHONE_ZIMU = "00000016";        //手机号码不能包含字母

    /**
     * Same value as ACCOUNT_EXIT below.
     */
    public static final String PHONE_HAS_REGISTER = "10010103";       //已经注册

    public static final String ACCOUNT_NOT_EXIT_CODE = "10010104";

    public static final String ACCOUNT_EXIT = "10010103";

    public static final String PWD_WRONG_OLD = "20010403";

    public static final String CODE_WRONG = "00000011";

    /**
     * The leading zero matters: parsed as an int this would become 1220014 and no longer match the
     * string.
     */
    public static final String CANNOT_RESEND_IN_ONE_MINUTE = "01220014";

    public static final String PWD_ACCOUNT_WRONG = "20010305";

    public static final String ACCOUNT_DIE = "20010306";     // 已在别人设备登陆

//	微信绑定

    public static final String BIND_ALREADY_BINDED = "2011011201";//已经绑定

    /**
     * These binding codes are ten digits, not eight, so no fixed code width can be assumed.
     */
    public static final String BIND_ERROR_OPEN_PLATFORM = "2011011202";//微信授权码无效，请重新授权

    /**
     * ALREADY_BIND, ALREADY_BIND_PHONE and WECHAT_ALREADY_BIND all hold 2011011402, despite their
     * different comments.
     */
    public static final String ALREADY_BIND = "2011011402";//手机号已被绑定

    public static final String ALREADY_BIND_PHONE = "2011011402";//手机号已被绑定

    public static final String WECHAT_ALREADY_BIND = "2011011402";//微信号已被绑定

    public static final String ACCOUNT_ALREADY_BIND = "2011011403";//改微信号已和另一手机绑定

// 宠物改名

    public static final String SETBEARNAME_SENSITIVE = "40301016";

    public static final String GOODS_NOT_EXIST = "40301018";//商品不存在

    /**
     * Shares 40301019 with PERIODS_NOT_ENOUGH further down.
     */
    public static final String GROWTH_DEL_FRIEND_NOT = "40301019";


    public static final String USE_PROP_EXP_FULL = "40301004";

    public static final String MY_FRIEND_LIMIT = "40301005";

    /**
     * Same value as MY_FRIEND_LIMIT above.
     */
    public static final String ADD_FRIEND_FULL = "40301005";
    public static final String EXP_NOT_ENOUGH = "40301001";

    public static final String USE_PROP_ALREADY = "40301002";

    public static final String USE_PROP_STAR_NOT_ENOUGH = "40301003";

    //还没单独孵化过时:
    public static final String CAN_NOT_DRAW_EXP = "40301008";
    public static final String TODAY_APPLY_LIMIT = "40301010";
    public static final String AWAKE_BEAR_FULL = "40301009";
    public static final String ADD_FRIEND_ALREADY = "40301006";
    /**
     * Same value as ADD_FRIEND_ALREADY on the line above.
     */
    public static final String ALREADY_FRIEND = "40301006";

    public static final String ALREADY_APPLY = "40301011";

    public static final String AVI_ADD = "50010503";

    public static final String USE_PROP_NOT_EXISTS = "40501011";

    public static final String OTHERSIDE_FRIEND_LIMIT = "40301012";

    public static final String ADD_FRIEND_CODE_ERROR = "40501012";

    public static final String OTHER_SIDE_ALREADY_SENDED = "40301015";

    /**
     * AVI_NOT_EXIT, AVI_RECORDING and AVI_ADD (above) take 50010501 to 50010503 in that order.
     */
    public static final String AVI_NOT_EXIT = "50010501";

    public static final String AVI_RECORDING = "50010502";

    public static final String CANNOT_ADD_MYSELF = "40301014";

    public static final String LESSON_NOT_EXIT = "50010105";  // 未找到可上课的课程

    public static final String APPLY_FAILED = "40301013";

// 课时数量不足

    public static final String PERIODS_NOT_ENOUGH = "40301019";

//    锁课
//    已经成功锁课
public static final String LOCK_CLASS_CODE_ALREADY = "40301021";
    //    激活码无效，请检查后再试
    public static final String LOCK_CLASS_CODE_INVALID = "40301022";
    //    请拨打孩子班主任联系电话获取激活码
    public static final String LOCK_CLASS_CODE_USED = "40301023";
    /**
     * The lock-class codes span 40301020 to 40301023, and 40301021 is also
     * GROWTH_EXCHANGE_TIME_OUT below.
     */
    public static final String LOCK_CLASS_FAILED = "40301020";

    //    法器成功过期
    public static final String GROWTH_EXCHANGE_TIME_OUT = "40301021";

    public static final String LEARN_TASK_REWARD_ALREADY_GET = "40301028";

    public static final String LEARN_TASK_REWARD_NOT_DONE = "40301029";
}
