/*
 * Int identifiers for EventBus events, one public static final constant per event, numbered from
 * 3000 to 3042 without gaps or repeats. Because they are plain ints, events are told apart only by
 * value. Renaming a constant changes nothing at run time, but renumbering one changes which event
 * it matches. The next unused value is 3043. Each constant's meaning is carried only by its doc
 * comment, for example 3003 for Alipay and 3004 for WeChat payment success. EVENT_LEARNING_CENTRE
 * (3026) and EVENT_LEARNING_CENTER (3037) differ only in spelling but are distinct events.
 */
package com.solreren.framework.model.event;

/**
 * @desc: EventBus事件标识类
 */
public class EventBusConfig {

    /**
     * 登录成功
     */
    public static final int EVENT_MAIN_LOGIN = 3000;

    /**
     * 检查更新
     */
    public static final int EVENT_MAIN_CHECK_NEW_VERSION = 3001;

    /**
     * MainActivity请假返回结果
     */
    public static final int EVENT_MAIN_ASK_LEAVE = 3002;

    /**
     * 支付宝支付成功
     */
    public static final int EVENT_ALIPAY = 3003;

    /**
     * 微信支付成功
     */
    public static final int EVENT_WXPAY = 3004;

    /**
     * 微信、Ping++支付成功
     */
    public static final int EVENT_ORDER = 3005;
    /**
     * 刷新我的课程页面
     */
    public static final int EVENT_REFRESH_PAY_FRAGMENT = 3006;
    /**
     * 个人中心--课程---刷新
     */
    public static final int EVENT_CLASS_DETAILS = 3007;
    /**
     * 个人中心--课程--课程介绍--购买成功回调
     */
    public static final int EVENT_CLASS_DETAILS_DESC = 3008;
    /**
     * 刷新荣誉列表
     */
    public static final int EVENT_REFRESH_HONOUR = 3009;
    /**
     * 课前复习2方向切换
     */
    public static final int EVENT_REVIEW_CHANGE_TO_2 = 3010;
    /**
     * 课前复习3方向切换
     */
    public static final int EVENT_REVIEW_CHANGE_TO_3 = 3011;

    /**
     * 课前复习结果判定
     */
    public static final int EVENT_REVIEW_RESULT = 3012;
    /**
     * 课前复习结束
     */
    public static final int EVENT_REVIEW_FINISH = 3013;

    /**
     * 课前复习3方向播放声音结束，显示图片动画
     */
    public static final int EVENT_REVIEW_3_SHOW = 3014;
    /**
     * 课前复习3方向显示图片动画结束，隐藏图片
     */
    public static final int EVENT_REVIEW_3_HIDE = 3015;

    /**
     * 课前预习结束
     */
    public static final int EVENT_PREVIEW_FINISH = 3016;
    /**
     * 复习等待结束,finish activity
     */
    public static final int EVENT_REVIEW_FINISH_ACTIVITY = 3017;
    /**
     * 预习结果判定，刷新页面
     */
    public static final int EVENT_PREVIEW_REFRESH = 3018;
    /**
     * 复习结果判定，刷新页面
     */
    public static final int EVENT_REVIEW_REFRESH = 3019;

    /**
     * PersonalClassDetailActivity页面刷新
     */
    public static final int EVENT_LEAVE = 3020;
    /**
     * 添加评论成功,通知页面刷新
     */
    public static final int EVENT_ADD_COMMENT = 3021;

    /**
     * 选择了公播课列表
     */
    public static final int EVENT_APPOINT_PUBLIC_CLASS = 3022;

    /**
     * 课前复习 音量低
     */
    public static final int EVENT_REVIEW_LOW_SOUND = 3023;

    /**
     * 课前复习 音量大
     */
    public static final int EVENT_REVIEW_LOUND_SOUND = 3024;

    /**
     * 留学规划--第一个宫格点击。暂停背景音乐
     */
    public static final int EVENT_REVIEW_BGM_PAUSE = 3025;
    /**
     * 重置个人中心之学习中心页面，刷新页面
     */
    public static final int EVENT_LEARNING_CENTRE = 3026;
    /**
     * 刷新个人中心订单页面
     */
    public static final int EVENT_REFRESH_ORDER = 3027;
    /**
     * 老师通知课前PV，刷新课程
     */
    public static final int EVENT_REFRESH_CLASS_LIST = 3028;
    /**
     * 30分钟未进入教室弹框，点击立即进入
     */
    public static final int EVENT_ENTER_CLASS = 3029;

    /**
     * Month Report-3s show camera
     */
    public static final int EVENT_MONTH_REPORT_CAMERA = 3030;

    /**
     * 老师通知结课
     */
    public static final int EVENT_CLASS_OVER = 3031;

    /**
     * 显示评论弹窗
     */
    public static final int EVENT_SHOW_REVIEW_DIALOG = 3032;
    /**
     * 老师点评
     */
    public static final int EVENT_TEACHER_COMMENT_PREVIEW = 3033;

    /**
     * 首页课消时间为0时主动刷新，并退出登录
     */
    public static final int EVENT_MY_CLASS_REFRESH = 3034;

    /**
     * Action.PERMISSION_CAMERA
     */
    public static final int EVENT_ICPC_OK = 3035;

    /**
     * The only constant here without a description, so nothing in this class says what 3036
     * signals beyond its name.
     */
    public static final int EVENT_GAME_OK = 3036;

    /**
     * 学习动作发生改变时刷新学习中心
     */
    public static final int EVENT_LEARNING_CENTER = 3037;

    /**
     * 开户成功
     */
    public static final int EVENT_ICBC_FINISH = 3038;
    /**
     * 刷新排行榜
     */
    public static final int EVENT_REFRESH_RANKING = 3039;
    /**
     * 微信支付（续费、充值）
     */
    public static final int EVENT_PAY_TOKIO = 3040;
    /**
     * 成功发送邀请（我的--邀请老师）
     */
    public static final int EVENT_INVITE = 3041;
    /**
     * 添加学习中心--家长提问
     */
    public static final int EVENT_REFRESH_MAIN_ASK_NUM = 3042;
}
