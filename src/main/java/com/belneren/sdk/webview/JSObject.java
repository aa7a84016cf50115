package com.belneren.sdk.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * JS回调类
 */
public class JSObject {

    private WebView webView;
    private JsListener jsListener;

    /**
     * 构造器
     *
     * @param jsListener
     * @param webView
     */
    public JSObject(WebView webView,JsListener jsListener) {
        // Both references are kept for the life of this object; webView is used only by reload().
        this.webView = webView;
        this.jsListener = jsListener;
    }

    /**
     * 重新加载
     */
    @JavascriptInterface
    public void reload() {
        webView.reload();
    }

    /**
     * 获取网页标题
     *
     * @param title
     */
    @JavascriptInterface
    public void getWebTitle(String title) {
        // Only the listener is checked here; a null title is still forwarded.
        if (null != jsListener) {
            jsListener.onResponseWebJs(JsConfig.JS_GET_WEBVIEW_TITLE, title);
        }
    }

    /**
     * 显示分享对话框
     *
     * @param jsonString 分享内容
     */
    @JavascriptInterface
    public void showShareDialog(String jsonString) {
        // A null payload is dropped here, so the listener never receives JS_SHARE_COMMON with
        // null. The next several methods use the same guard.
        if (null != jsonString && null != jsListener) {
            jsListener.onResponseWebJs(JsConfig.JS_SHARE_COMMON, jsonString);
        }
    }

    /**
     * 分享成长
     *
     * @param jsonString 分享内容
     */
    @JavascriptInterface
    public void showShareRecord(String jsonString) {
        if (null != jsonString && null != jsListener) {
            jsListener.onResponseWebJs(JsConfig.JS_SHARE_TO_GROUTHUP, jsonString);
        }
    }

    /**
     * 收集部落词汇
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void collectionOfWords(String jsonString) {
        if (null != jsonString && null != jsListener) {
            jsListener.onResponseWebJs(JsConfig.JS_COLLCTION_WORDS, jsonString);
        }
    }

    /**
     * 支付宝
     *
     * @param payInfo
     */
    @JavascriptInterface
    public void pay(String payInfo) {
        if (null != payInfo && null != jsListener) {
            jsListener.onResponseWebJs(JsConfig.JS_PAY, payInfo);
        }
    }

    /**
     * 分享
     *
     * @param jsonString
     */

    @JavascriptInterface
    public void showShareGrowth(String jsonString) {
        if (null != jsonString && null != jsListener) {
            jsListener.onResponseWebJs(JsConfig.JS_SHARE_TO_GROUTHUP_MILI, jsonString);
        }
    }

    /**
     * 活动：贺卡消息中心跳转至AlertChat.html
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void callChat(String jsonString) {
        if (null != jsonString && null != jsListener) {
            jsListener.onResponseWebJs(JsConfig.JS_GTEETINGCARD_TO_CHAT, jsonString);
        }
    }

    /**
     * 活动：请求关闭更新界面 离开活动界面 js
     */
    @JavascriptInterface
    public void backToGrowthPage() {
        // Takes no argument and always sends null. closeCurrentWindow sends the same action and
        // payload, so the receiver cannot tell the two calls apart.
        jsListener.onResponseWebJs(JsConfig.JS_FINISHCURRENTACTIVITY, null);
    }

    /**
     * 活动：请求关闭更新界面 
     */
    @JavascriptInterface
    public void closeCurrentWindow() {
        jsListener.onResponseWebJs(JsConfig.JS_FINISHCURRENTACTIVITY, null);
    }
    /**
     * 友盟：js 发起的统计事件上传
     *
     * @param jsonString 统计事件标志
     */
    @JavascriptInterface
    public void actionStatistic(String jsonString) {
        // From here on the payload is forwarded without a null check, so a listener must accept a
        // null jsonString.
        jsListener.onResponseWebJs(JsConfig.JS_UMENG_ACTION_STATISTIC, jsonString);
    }

    /**
     * 活动：数学作业 互动游戏 js 通知 app 让某个返回键执行"返回的处理动作"
     *
     * @param jsonString
     * none: 原生已经处理返回事件该动作不做任何处理
     * LittleBoy: 互动游戏关闭游戏(互动游戏必须用这个)
     * backPageHomeWork: 互动游戏关闭游戏到作业首页
     * backParentPageHomeWork: 作业内容返回作业列表
     * backHomeWorkDialog: 作业返回提示条
     */
    @JavascriptInterface
    public void getBackAction(String jsonString) {
        // The values listed above are not checked here; the raw string goes to the listener as it
        // is.
        jsListener.onResponseWebJs(JsConfig.JS_BACK_ACTION, jsonString);
    }

    /**
     * 活动：数学作业 互动游戏 js 通知 app 让打开作业领奖排行榜页面，排行榜分为当年作业排行榜和历史作业排行榜
     * 开启新的 webview 加载作业排行榜
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void openHomeworkRank(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_MATH_OPEN_HOMEWORK_RANK, jsonString);
    }

    /**
     * 活动：数学作业 互动游戏 js 通知 app 让打开关卡页面
     * 开启新的 webview 加载关卡
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void openCheckpoint(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_MATH_OPEN_CHECKPOINT, jsonString);
    }

    /**
     * 活动：互动游戏 图片上传相册 js 通知 app 进行拍照或从相册获取图片
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void onJSUploadImage(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_UPLOAD_IMAGE, jsonString);
    }

    /**
     * 报名界面  js 通知 app
     *
     * @param jsonString
     * xueXinId
     */
    @JavascriptInterface
    public void jumpToSignUpNative(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_SIGN_UP_NATIVE, jsonString);
    }

    /**
     * 编辑文章界面  js 通知 app
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void jumpToEditArticleNative(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_EDIT_ARTICLE_NATIVE, jsonString);
    }

    /**
     * 跳转到其他页面  js 通知 NativeApp
     * jsonString 包含两个字段 type 和 url
     * type 字段为跳转的类型 url 为加载的新页面或者文件的 url
     * type 包含以下值：
     * 1:普通H5页面（全屏展示，有返回按钮）
     * 2:本地H5页面（在网页内无分享按钮）
     * 3:作业提交页面（有分享按钮，可阅读成长档案，阅读他人作业，修改本地草稿）
     * 4:普通PDF页面（有浏览按钮和分享按钮）
     * 5:本地PDF页面（有浏览按钮）
     * 6:点击下载文件（下载需要的文件，如：APP，PDF等）
     */
    @JavascriptInterface
    public void redirectToNewPage(String jsonString) {
        // type and url are not parsed here; the listener receives the whole JSON string.
        jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_NEW_WEBVIEW_NATIVE, jsonString);
    }


    /**
     * 跳转到我的课程页面  js 通知 NativeApp
     */
    @JavascriptInterface
    public void jumpToMyCourseNative() {
        // Sends null. jumpToMyCourseNative2 uses the same action but sends "close", so only the
        // payload tells the two calls apart.
        jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_MY_COURSE_NATIVE, null);
    }

    //我的课程页面H5 关闭时调用
    @JavascriptInterface
    public void jumpToMyCourseNative2() {
        jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_MY_COURSE_NATIVE, "close");
    }

    /**
     * 跳转到课程说明页面 js 通知 NativeApp
     */
    @JavascriptInterface
    public void jumpToQuanPinCourseNative(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_QUANPIN_COURSE_NATIVE, jsonString);
    }

    /**
     * 播放视频  js 通知 NativeApp
     */
    @JavascriptInterface
    public void playCourseVideo(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_PLAY_COURSE_VIDEO, jsonString);
    }


    /**
     * 播放音频  js 通知 NativeApp
     */
    @JavascriptInterface
    public void playCourseAudio(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_PLAY_COURSE_AUDIO, jsonString);
    }

    /**
     * 文件下载  js 通知 NativeApp
     */
    @JavascriptInterface
    public void downloadImageByUrl(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_DOWNLOAD_IMAGE, jsonString);
    }

    /**
     * 获取vr图片  js 通知 NativeApp
     */
    @JavascriptInterface
    public void getVRImgUrl(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_GET_VR_IMG_URL, jsonString);
    }

    /**
     * 获取VR图后上传文件  js 通知 NativeApp
     */
    @JavascriptInterface
    public void shootAction(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_GET_CAMERA, jsonString);
    }

    /**
     * 隐藏头部关闭按钮  js 通知 NativeApp
     */
    @JavascriptInterface
    public void hideTopClose() {
        jsListener.onResponseWebJs(JsConfig.JS_HIDE_TOP_CLOSE, null);
    }

    /**
     * 上传凭证  js 通知 NativeApp
     */
    @JavascriptInterface
    public void uploadProof(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_DRAMA_CREDENTIALS, jsonString);
    }

    /**
     * 文豪素材库：开启文豪宣言内置文豪素材库专题，  js 通知 NativeApp
     * {"choice":true,"pageTitle":"选择你喜欢的文豪14位"}
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void openTopic(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_ARTICLE_TOPIC, jsonString);
    }

    /**
     * 上传图片  js 通知 NativeApp ,
     *
     * @param jsonString 具体格式参考 H5 提供的文档
     */
    @JavascriptInterface
    public void onUploadImageNew(String jsonString) {
        // The expected JSON fields are described on JsConfig.JS_UPLOAD_IMAGE_NEW.
        jsListener.onResponseWebJs(JsConfig.JS_UPLOAD_IMAGE_NEW, jsonString);
    }

    /**
     * 上传音频  js 通知 NativeApp ,
     */
    @JavascriptInterface
    public void uploadVoice(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_GET_AUDIO_URL, jsonString);
    }

    /**
     * 添加班主任寄语
     * @param jsonString
     */
    @JavascriptInterface
    public void upHeadTeacherSay(String jsonString) {
         jsListener.onResponseWebJs(JsConfig.JS_GET_AUDIO_URL, jsonString);
    }
    /**
     * 春蕾计划 ：点击文章红心跳转投票人信息
     *
     * @param jsonString 文章的投票ID
     */
    @JavascriptInterface
    public void springVoteDetail(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_SPRING_VOTE_DETAIL, jsonString);
    }

    /**
     * 春蕾计划 ：APP创作界面，点击提交作业（全校班级展示会调用）
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void springAppUploadWork(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_APP_UPLOAD_WORK, jsonString);
    }

    /**
     * 春蕾计划 ：电脑上传作业弹出APP的提示（全校班级展示会调用）
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void springPcUploadWork(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_PC_UPLOAD_WORK, jsonString);
    }

    /**
     * (关于课程资源页面，扫一扫弹出后，点击弹框叉叉按钮）
     */
    @JavascriptInterface
    public void openScan() {
        // Sends an empty string rather than null, unlike the other methods that take no argument.
        jsListener.onResponseWebJs(JsConfig.JS_OPEN_GOODS_SCAN, "");
    }

    /**
     * 参与好读。( 详情页按钮和列表按钮调用该方法)
     *
     * @param jsonString json格式{"id":21,"state":1}，state:0->立即参与
     *
     */
    @JavascriptInterface
    public void participateReader(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_PARTICIPATEREADER, jsonString);
    }

    /**
     * (美学课程中切换课程被调用)
     */
    @JavascriptInterface
    public void switchScreen(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_SWITCH_SCREEN, jsonString);
    }

    /**
     * js开启一个新webview
     */

    @JavascriptInterface
    public void redirectToNewWeb(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_START_TO_NEW_WEBVIEW, jsonString);
    }
    /**
     * 创建 用户付费群
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void paidMember(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_PAID_MEMBER, jsonString);
    }
    /**
     * 智慧部落
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void wisdomTeamBuilt(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_WISDOM_TEAM_BUILT, jsonString);
    }

    /**
     * 智慧部落  （出版小乐章，发起圈子成长）
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void wisdomTeamBuiltPublishGrowth(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_WISDOM_TEAM_BUILT_PUBLISH_GROWTH, jsonString);
    }

    /**
     * 疫苗手册（记种疫苗）
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void recordHistory(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_RECORD_HISTORY, jsonString);
    }
    /**
     * 关注公众号
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void notifySubscribe(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_NOTIFY_SUBSCRIBE, jsonString);
    }

    /**
     * 阳光运动
     */

    @JavascriptInterface
    public void sunshineSports() {
        // Sends an empty string as the payload, as openScan does.
        jsListener.onResponseWebJs(JsConfig.JS_SUNSHINE_SPORTS, "");
    }

    
    /**
     * 打开附件
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void openAnnexDocument(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_OPEN_ANNEX_DOCUMENT, jsonString);
    }

    /**
     * 选择图片张数
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void chooseNumberOfPic(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_CHOOSE_A_NUMBER_OF_PIC, jsonString);
    }

    /**
     * 个人成长档案
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void growthArchives(String jsonString) {
        jsListener.onResponseWebJs(JsConfig.JS_GROWTH_ARCHIVES, jsonString);
    }
}
