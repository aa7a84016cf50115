package com.belneren.mexueteacher.util;

/**
 * 事件定义类
 *
 */
public class TrackingEvents {
    /* 事件 */
    /**
     * 我的班级-添加班级
     */
    public static final String myClassAddClass = "myClass_addClass";
    /**
     * 设置密码页，点击确定注册
     */
    public static final String setPasswordSureRegister = "setPassword_sureRegister";
    /**
     * 选择班级页-选择班级
     */
    public static final String chooseClassChooseClass = "chooseClass_chooseClass";
    /**
     * 选择班级页-选择科目
     */
    public static final String chooseClassChooseSubject = "chooseClass_chooseSubject";
    /**
     * 启动页点击跳过
     */
    public static final String startPass = "start_pass";
    /**
     * 启动页点击图片区域
     */
    public static final String startPhoto = "start_Photo";
    /**
     * 首页广告-关闭
     */
    public static final String homeShowAdClose = "homeShowAD_close";
    /**
     * 首页广告-点击图片
     */
    public static final String homeShowAdPhoto = "homeShowAD_Photo";
    /**
     * 首页Banner
     */
    public static final String homeBanner = "home_banner";
    /**
     * 首页通知
     */
    public static final String homeNotification = "home_Notification";
    /**
     * 首页点击给学生发送小红花
     */
    public static final String homeSendSmallRedFlower = "home_sendSmallRedFlower";
    /**
     * 首页布置作业
     */
    public static final String homeSendHomework = "home_sendHomework";
    /**
     * 首页 成长档案
     */
    public static final String homeGrowthRecord = "home_growthRecord";
    /**
     * 首页 智慧大楼
     */
    public static final String homeWisdomBuilding = "home_wisdomBuilding";
    /**
     * 首页 我的班级
     */
    public static final String homeMyClass = "home_myClass";
    /**
     * 首页 数学
     */
    public static final String homeMiMath = "home_miMath";
    /**
     * 首页 活动中心
     */
    public static final String homeActivityCenter = "home_activityCenter";
    /**
     * 首页 修改筛选条件
     */
    public static final String homeFilterButton = "home_filterButton";
    /**
     * 首页成长档案-头像
     */
    public static final String homeGrowthHeadPhoto = "home_growthheadPhoto";
    /**
     * 首页成长档案-点赞
     */
    public static final String homeGrowthGiveLike = "home_growthGiveLike";
    /**
     * 首页成长档案-评论
     */
    public static final String homeGrowthComment = "home_growthComment";
    /**
     * 首页成长档案点击照片
     */
    public static final String homeGrowthPhoto = "home_growthPhoto";
    /**
     * 底部 首页
     */
    public static final String tabbarHome = "tabbar_home";
    /**
     * 底部 成长档案
     */
    public static final String tabbarGrowth = "tabbar_growth";
    /**
     * 底部 发现
     */
    public static final String tabbarFind = "tabbar_find";
    /**
     * 底部 通讯
     */
    public static final String tabbarCommunication = "tabbar_communication";
    /**
     * 底部 我
     */
    public static final String tabbarMe = "tabbar_me";
    /**
     * 登陆 登陆按钮
     */
    public static final String loginLoginButton = "login_loginButton";
    /**
     * 消息中心-收到的通知
     */
    public static final String notificationReceiveNot = "notification_receiveNot";
    /**
     * 消息中心-已发通知
     */
    public static final String notificationIssuedNotice = "notification_issuedNotice";
    /**
     * 消息中心-发送通知
     */
    public static final String notificationSendNotice = "notification_sendNotice";
    /**
     * 已发通知-删除
     */
    public static final String issuedNoticeDelete = "IssuedNotice_delete";
    /**
     * 已发通知-查看未读
     */
    public static final String issuedNoticeUnRead = "IssuedNotice_unRead";
    /**
     * 输入通知
     */
    public static final String newNoticeInputNotice = "newNotice_inputNotice";
    /**
     * 添加图片
     */
    public static final String newNoticeAddPhoto = "newNotice_addPhoto";
    /**
     * 选择发送范围
     */
    public static final String newNoticeSendRange = "newNotice_sendRange";
    /**
     * 点击发送
     */
    public static final String newNoticeSend = "newNotice_send";
    /**
     * 成长档案 切换学期
     */
    public static final String growthFileSwitchSemester = "growthFile_switchSemester";
    /**
     * 成长档案 班级相册
     */
    public static final String growthFileClassAlbum = "growthFile_classAlbum";
    /**
     * 成长档案 给班主任留言
     */
    public static final String growthFileMessageClassTeacher = "growthFile_messageClassTeacher";
    /**
     * 成长档案 我的档案
     */
    public static final String growthFileMyFile = "growthFile_myFile";
    /**
     * 我的班级 提交评价
     */
    public static final String myClassSubmitEvaluation = "myclass_submitEvaluation";
    /**
     * 布置作业
     */
    public static final String meterHomework = "meter_homework";
    /**
     * 删除作业
     */
    public static final String meterDeleteJob = "meter_deleteJob";
    /**
     * 活动中心-开放校园
     */
    public static final String activityCenterOpenCampus = "activityCenter_openCampus";
    /**
     * 活动中心-传统
     */
    public static final String activityCenterTraditional = "activityCenter_traditional";
    /**
     * 活动中心-活动列表
     */
    public static final String activityCenterActivityList = "activityCenter_activityList";
    /**
     * 我的成长档案-成长点赞
     */
    public static final String growthPraise = "growth_praise";
    /**
     * 我的成长档案-成长评论
     */
    public static final String growthComment = "growth_comment";
    /**
     * 我的成长档案-发表成长
     */
    public static final String growthPublishGrowth = "growth_publishGrowth";
    /**
     * 我的成长档案-成长消息
     */
    public static final String growthGrowthMessage = "growth_growthMessgae";
    /**
     * 发现-话题
     */
    public static final String findTopic = "find_topic";
    /**
     * 发现-商城
     */
    public static final String findMexueShop = "find_mexueShop";
    /**
     * 送小红花-更多
     */
    public static final String sendRedFlowersMore = "sendRedFlowers_more";
    /**
     * 批量评价
     */
    public static final String sendRedFlowersBatchEva = "sendRedFlowers_batchEva";
    /**
     * 送花记录
     */
    public static final String sendRedFlowersEvRecord = "sendRedFlowers_evRecord";
    /**
     * 切换班级
     */
    public static final String sendRedFlowersChangeClass = "sendRedFlowers_changeClass";
    /**
     * 搜索
     */
    public static final String sendRedFlowersSearch = "sendRedFlowers_search";
    /**
     * 评价指定学生
     */
    public static final String sendRedFlowersSingle = "sendRedFlowers_single";
    /**
     * 输入评论
     */
    public static final String signEvaluateInputComment = "signEvaluate_inputComment";
    /**
     * 更换点赞
     */
    public static final String signEvaluateChangePraise = "signEvaluate_changePraise";
    /**
     * 点赞按钮
     */
    public static final String signEvaluatePraiseButton = "signEvaluate_praiseButton";
    /**
     * 评价成功-再次点赞
     */
    public static final String evaluateSucessAgingPraise = "evaluateSucess_agingPraise";
    /**
     * 查看记录
     */
    public static final String evaluateSucessSeeRecord = "evaluateSucess_SeeRecord";
    /**
     * 切换布置作业类型
     */
    public static final String sendHomeworkWorkType = "sendHomework_workType";
    /**
     * 点击照片作业
     */
    public static final String sendHomeworkPhotoButton = "sendHomework_photoButton";
    /**
     * 点击语音作业
     */
    public static final String sendHomeworkVoiceButton = "sendHomework_voiceBotton";
    /**
     * 需要家长完成
     */
    public static final String sendHomeworkNeedParents = "sendHomework_needParents";
    /**
     * 短信提醒
     */
    public static final String sendHomeworkSmsAlter = "sendHomework_SMSAlter";
    /**
     * 点击发送按钮
     */
    public static final String sendHomeworkSend = "sendHomework_send";
    /**
     * 点击删除
     */
    public static final String sendHomeworkListDelete = "sendHomeworkList_delete";
    /**
     * 点击分享按钮
     */
    public static final String sendHomeworkListShare = "sendHomeworkList_share";
    /**
     * 查看阅读情况
     */
    public static final String sendHomeworkListRead = "sendHomeworkList_read";
    /**
     * 进入作业，查看完成详情
     */
    public static final String sendHomeworkListDetail = "sendHomeworkList_detail";
    /**
     * 分享作业
     */
    public static final String homeworkDetailShare = "homeworkDetail_share";
    /**
     * 已完成切换
     */
    public static final String homeworkDetailFinished = "homeworkDetail_finished";
    /**
     * 未完成切换
     */
    public static final String homeworkDetailUnfinish = "homeworkDetail_unfinish";
    /**
     * 提醒
     */
    public static final String homeworkDetailAlter = "homeworkDetail_alter";
    /**
     * 查看作业详情
     */
    public static final String homeworkDetailSeeDetail = "homeworkDetail_seeDetail";
    /**
     * 登录忘记密码
     */
    public static final String loginForgotPassword = "login_forgotPassword";
    /**
     * 申请转校
     */
    public static final String myApplyChangeSchool = "my_applyChangeSchool";
    /**
     * 帮助与反馈
     */
    public static final String myHelpFeedback = "my_helpFeedback";
    /**
     * 分享应用
     */
    public static final String myShareApp = "my_shareApp";
    /**
     * 发现 班级
     */
    public static final String findMexueClass = "find_mexueClass";
    /**
     * 发现 家校通
     */
    public static final String findHomeSchool = "find_homeSchool";
    /**
     * 发现 校园风采
     */
    public static final String findCampusStyle = "find_campusStyle";
    /**
     * 发现列表，点击进入发现列表
     */
    public static final String findFindList = "find_findList";
    /**
     * 话题轮播
     */
    public static final String topicHeadline = "topic_headline";
    /**
     * 话题列表
     */
    public static final String topicList = "topic_list";
    /**
     * 点击文章
     */
    public static final String topicBrowse = "topic_browse";
    /**
     * 点击评论
     */
    public static final String topicComment = "topic_comment";
    /**
     * 查看相册
     */
    public static final String mexueClassMoreAlbums = "mexueClass_moreAlbums";
    /**
     * 排序
     */
    public static final String mexueClassSort = "mexueClass_sort";
    /**
     * 分类
     */
    public static final String mexueClassClassification = "mexueClass_classification";
    /**
     * 我的订单
     */
    public static final String mexueShopMyOrder = "mexueShop_myOrder";
    /**
     * 查看商品详情
     */
    public static final String mexueShopDetail = "mexueShop_shopDetail";
    /**
     * 点击立即购买
     */
    public static final String mexueShopBuyNow = "mexueShop_buyNow";
    /**
     * 选择支付方式
     */
    public static final String mexueShopChoosePayType = "mexueShop_choosePayType";
    /**
     * 确认支付
     */
    public static final String mexueShopConfirmPay = "mexueShop_confirmPay";
    /**
     * 家校通爆米花
     */
    public static final String homeSchoolPopcorn = "homeSchool_popcorn";
    /**
     * 家校通微米圈
     */
    public static final String homeSchoolMicronCircle = "homeSchool_micronCircle";
    /**
     * 家校通最强大脑
     */
    public static final String homeSchoolStrongestBrain = "homeSchool_strongestBrain";
    /**
     * 通讯-通讯录
     */
    public static final String communicationAddressBook = "communication_addressBook";
    /**
     * 通讯-通知
     */
    public static final String communicationNotice = "communication_notice";
    /**
     * 通讯-客服
     */
    public static final String communicationMexueKefu = "communication_mexueKefu";
    /**
     * 通讯-推送
     */
    public static final String communicationMexuePush = "communication_mexuePush";
    /**
     * 我-设置
     */
    public static final String mySettings = "my_settings";
    /**
     * 我-头像
     */
    public static final String myAvatar = "my_avater";
    /**
     * 我-我的课程
     */
    public static final String myCourse = "my_myCourse";
    /**
     * 登录-短信登录
     */
    public static final String loginSmsLogin = "login_SMSlogin";
    /**
     * 登录-新用户注册
     */
    public static final String loginNewUserRegister = "login_newUserRegister";
    /**
     * 登录-显示或隐藏密码
     */
    public static final String loginHideOrShowPassword = "login_hideOrShowPassword";
    /**
     * 登录-输入手机号
     */
    public static final String loginInputPhone = "login_inputPhone";
    /**
     * 登录-输入密码
     */
    public static final String loginInputPassword = "login_inputPassword";
    /**
     * 找回密码-输入手机号
     */
    public static final String findPasswordInputPhone = "findPassword_inputPhone";
    /**
     * 找回密码-获取短信验证码
     */
    public static final String findPasswordGetSmsCode = "findPassword_getSMSCode";
    /**
     * 找回密码-输入短信验证码
     */
    public static final String findPasswordInputSmsCode = "findPassword_inputSMSCode";
    /**
     * 找回密码-设置密码
     */
    public static final String findPasswordSetPassword = "findPassword_setPassword";
    /**
     * 找回密码-完成
     */
    public static final String findPasswordDoneButton = "findPassword_doneButton";
    /**
     * 找回密码-400电话
     */
    public static final String findPassword400Tel = "findPassword_400Tel";
    /**
     * 找回密码-返回
     */
    public static final String findPasswordBackButton = "findPassword_backButton";
    /**
     * 登录-短信登录--输入手机号码
     */
    public static final String smsLoginInputPhone = "SMSlogin_inputPhone";
    /**
     * 登录-短信登录--获取短信验证码
     */
    public static final String smsLoginGetSmsCode = "SMSlogin_getSMSCode";
    /**
     * 登录-短信登录--输入短信验证码
     */
    public static final String smsLoginInputSmsCode = "SMSlogin_inputSMSCode";
    /**
     * 登录-短信登录--登录
     */
    public static final String smsLoginLoginButton = "SMSlogin_loginButton";
    /**
     * 登录-短信登录--切换到账号密码登录
     */
    public static final String smsLoginAccountPassword = "SMSlogin_accountPassword";
    /**
     * 登录-新用户注册-输入手机号
     */
    public static final String newUserRegisterInputPhone = "newUserRegister_inputPhone";
    /**
     * 登录-新用户注册-获取短信
     */
    public static final String newUserRegisterGetSms = "newUserRegister_getSMS";
    /**
     * 登录-新用户注册-输入短信
     */
    public static final String newUserRegisterInputSms = "newUserRegister_inputSMS";
    /**
     * 登录-新用户注册-下一步
     */
    public static final String newUserRegisterNext = "newUserRegister_next";
    /**
     * 登录-新用户注册-400电话
     */
    public static final String newUserRegister400Tel = "newUserRegister_400Tel";
    /**
     * 注册-设置密码-输入密码
     */
    public static final String setPasswordInputPassword = "setPassword_inputPassword";
    /**
     * 注册-设置密码-400电话
     */
    public static final String setPassword400Tel = "setPassword_400Tel";
}
