package com.belneren.sdk.webview;

/**
 * JS回调类型常量
 */
public class JsConfig {
    /**
     * 获取网页标题
     */
    public static final int JS_GET_WEBVIEW_TITLE = 1024 * 20 + 1;
    /**
     * 普通分享对话框
     */
    public static final int JS_SHARE_COMMON = 1024 * 20 + 2;

    /**
     * 分享至成长
     */
    public static final int JS_SHARE_TO_GROUTHUP = 1024 * 20 + 3;
    /**
     * 分享至成长截屏
     */
    public static final int JS_SHARE_TO_GROUTHUP_MILI=1024*24+3;
    /**
     * 支付宝
     */
    public static final int JS_PAY = 1024 * 20 + 4;

    /**
     * 收集部落词汇
     */
    public static final int JS_COLLCTION_WORDS = 1024 * 36 + 41;

    /**
     * 活动：贺卡消息中心跳转至AlertChat.html
     */
    public static final int JS_GTEETINGCARD_TO_CHAT = 1024 * 24 + 4;

    /**
     * 活动：贺卡点击返回事件
     */
    public static final int JS_FINISHCURRENTACTIVITY = 1024 * 24 + 5;

    /**
     * 活动：(获取app你的的登陆状态，以便获取用户信息) js 通知 NativeApp
     */
    public static final int JS_JUMP_TO_SIGN_UP_NATIVE = 1024 * 32 + 1;

    /**
     * 发表记录中心 js 通知 NativeApp
     */
    public static final int JS_JUMP_TO_EDIT_ARTICLE_NATIVE = 1024 * 32 + 2;

    /**
     * 跳转到其他新页面 js 通知 NativeApp
     */
    public static final int JS_JUMP_TO_NEW_WEBVIEW_NATIVE = 1024 * 32 + 3;

    /**
     * 跳转到我的课程 js 通知 NativeApp
     */
    public static final int JS_JUMP_TO_MY_COURSE_NATIVE = 1024 * 36 + 1;

    /**
     * 跳转到课程说明页面 js 通知 NativeApp
     */
    public static final int JS_JUMP_TO_QUANPIN_COURSE_NATIVE = 1024 * 36 + 2;

    /**
     * 播放视频 js 通知 NativeApp
     */
    public static final int JS_PLAY_COURSE_VIDEO = 1024 * 36 + 3;

    /**
     * 文件下载 js 通知 NativeApp
     */
    public static final int JS_DOWNLOAD_IMAGE = 1024 * 36 + 4;

    /**
     * 播放音频 js 通知 NativeApp
     */
    public static final int JS_PLAY_COURSE_AUDIO = 1024 * 36 + 5;

    /**
     * 获取vr图url js 通知 NativeApp
     */
    public static final int JS_GET_VR_IMG_URL = 1024 * 36 + 6;

    /**
     * 获取vr图后上传file js 通知 NativeApp
     */
    public static final int JS_GET_CAMERA = 1024 * 36 + 7;

    /**
     * 隐藏头部关闭按钮 js 通知 NativeApp
     */
    public static final int JS_HIDE_TOP_CLOSE = 1024 * 36 + 8;

    /**
     * 上传凭证   js 通知 NativeApp
     */
    public static final int JS_DRAMA_CREDENTIALS = 1024 * 36 + 9;

    /**
     * 文豪素材库：开启文豪宣言内置文豪素材库专题，  js 通知 NativeApp
     * {"choice":true,"pageTitle":"选择你喜欢的文豪14位"}
     */
    public static final int JS_ARTICLE_TOPIC = 1024 * 36 + 16;

    /**
     * 上传图片  js 通知 NativeApp
     * <p>
     * {"path":"180404","count":2,"maxP":800,"maxS":80}//path(七牛协议（180404）或IP)；count（上传数量）；
     * <p>
     * maxP（上传图片的最大像素）;maxS(上传图片的最大size,单位kb)
     */
    public static final int JS_UPLOAD_IMAGE_NEW = 1024 * 36 + 17;

    /**
     * 上传音频  js 通知 NativeApp
     */
    public static final int JS_GET_AUDIO_URL = 1024 * 36 + 18;

    /**
     * 春蕾计划 ：点击文章红心跳转投票人信息
     */
    public static final int JS_SPRING_VOTE_DETAIL = 1024 * 36 + 19;

    /**
     * 春蕾计划 ：APP创作界面，点击提交作业（全校班级展示会调用）
     */
    public static final int JS_APP_UPLOAD_WORK = 1024 * 36 + 20;

    /**
     * 春蕾计划 ：电脑上传作业弹出APP的提示（全校班级展示会调用）
     */
    public static final int JS_PC_UPLOAD_WORK = 1024 * 36 + 21;

    /**
     * 1季：数学作业互动游戏获取作业领取的奖励排行榜  js 通知 NativeApp
     * <p>
     * {"type":"current"}
     * <p>
     * type 包括两种：history、current
     * <p>
     * 当type为history时，请求历史奖励排行榜，当type为current时，请求当前作业对应的排行榜。
     */
    public static final int JS_MATH_OPEN_HOMEWORK_RANK = 1024 * 28 + 1;

    /**
     * 创建 用户付费群
     */
    public static final int JS_PAID_MEMBER = 1024 * 36 + 32;
    /**
     * 智慧部落 （部落机器人介绍）
     */
    public static final int JS_WISDOM_TEAM_BUILT = 1024 * 36 + 33;

    /**
     * 智慧部落  （出版小乐章，发起圈子成长）
     */
    public static final int JS_WISDOM_TEAM_BUILT_PUBLISH_GROWTH = 1024 * 36 + 34;

    /**
     * 疫苗手册（记种疫苗）
     */
    public static final int JS_RECORD_HISTORY = 1024 * 36 + 35;
    /**
     * 关注公众号
     */
    public static final int JS_NOTIFY_SUBSCRIBE = 1024 * 36 + 36;
    /**
     * 阳光运动
     */
    public static final int JS_SUNSHINE_SPORTS = 1024 * 36 + 37;
    /**
     * 美学课程切换课程时调用
     */
    public static final int JS_SWITCH_SCREEN = 1024 * 36 + 24;
    /**
     * 开启新的webview
     */
    public static final int JS_START_TO_NEW_WEBVIEW = 1024 * 36 + 25;
    /**
     * 参与好读。( 详情页按钮和列表按钮调用该方法)
     */
    public static final int JS_PARTICIPATEREADER = 1024 * 36 + 23;
    /**
     * 扫一扫
     */
    public static final int JS_OPEN_GOODS_SCAN = 1024 * 36 + 22;
    /**
     * 打开附件
     */
    public static final int JS_OPEN_ANNEX_DOCUMENT = 1024 * 36 + 38;
    /**
     * 选择图片张数
     */
    public static final int JS_CHOOSE_A_NUMBER_OF_PIC = 1024 * 36 + 39;
    /**
     * 1季：数学作业中的可点读页面进行点击事件 js 通知 NativeApp
     */
    public static final int JS_MATH_OPEN_CHECKPOINT = 1024 * 28 + 2;
    /**
     * 活动：数学作业 游戏 js 通知 app 开始播放音乐。 JS 通知 NativeApp
     */
    public static final int JS_MATH_START_MUSIC = 1024 * 28 + 3;
    /**
     * 活动：数学作业 游戏 js 通知 app 结束播放音乐。 JS 通知 NativeApp
     */
    public static final int JS_MATH_STOP_MUSIC = 1024 * 28 + 4;
    /**
     * 个人成长档案
     */
    public static final int JS_GROWTH_ARCHIVES = 1024 * 36 + 40;
    /**
     * 活动：互动游戏 图片上传相册 js 通知 app 进行拍照或从相册获取图片
     */
    public static final int JS_UPLOAD_IMAGE = 1024 * 28 + 5;
    /**
     * 活动：数学作业 互动游戏 js 通知 app 让某个返回键执行"返回的处理动作"
     */
    public static final int JS_BACK_ACTION = 24583;
    /**
     * 友盟：js 发起的统计事件上传
     */
    public static final int JS_UMENG_ACTION_STATISTIC = 1024 * 24 + 6;
}
