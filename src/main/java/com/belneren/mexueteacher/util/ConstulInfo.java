package com.belneren.mexueteacher.util;

import com.belneren.sdk.utils.UrlUtil;

/**
 * 服务端接口地址
 *
 */
public class ConstulInfo {
    // 正式
    public static String URL_API = UrlUtil.URL + "/mobile/api/";
    /**
     * This is the HTTPS variant with the same path as URL_API.
     */
    public static String HTTTPS_URL_API = UrlUtil.HTTPS_URL + "/mobile/api/";
    public static final String ACTION_REGISTER = "action.register";//注册账号请求码
    public static final String ANDROID = "Android";

    /**
     * These two flags are mutable statics shared across the process and reset to their defaults
     * when the process restarts.
     */
    public static boolean mIsOpenHuiCheTea = true;
    // 统计
    public static final String projectToken = "YOUR_PROJECT_TOKEN";
    public static boolean mIsFirstInstall = false;
    // 入口来源
    public static final int FROM_REGISTER = 0;
    public static final int FROM_NO_CHILD = 1;
    public static final int FROM_ADD_CLASS = 2;
    public static final int FROM_PARENTS_LIST = 3;
    // 添加孩子的最大数量
    public static final int ADD_CHILD_MAX_COUNT = 5;
    public static final String ACTION_EXPERIENCE = "action.experience";

    public static final String PROTOCOLVERSION = "1.6";
    /**
     * Senders and receivers of WeChat pay success must use exactly this action string.
     */
    public static final String WECHAT_RECEIVER_ACTION = "com.belneren.mexueteacher.weixinPaySuccessReceiver";

    // 客服账号
    public static final String KEFUID = "mexue_kefu";
    public static final String DRAMAKEFUID = "xiqu_kefu";

    /**
     * 为 Volley 添加的请求参数
     */
    public static final boolean SHOULDCACHE = false;
    public static final int TIMEOUTCOUNT = 30000;
    public static final int HUANlOGINCOUNT = 0;
    /**
     * RETRYTIMES allows one retry, while RETRYTIMES_1 disables retries.
     */
    public static final int RETRYTIMES = 1;
    public static final int RETRYTIMES_1 = 0;
    public static final int RETRYTIMESHEADER = 1;
    /**
     * This is a mutable static that starts at 0.
     */
    public static int mRGAddChild;


    public static final String IS_CONTINUE_ADD_CHILD = "isContinueAddChild";

    /**
     * 网络命令码枚举，给每条网络请求建立index
     *
     */
    public enum ActionNet {
        /**
         * Ordinals of these constants serve as request action ids, for example
         * getAdsList.ordinal(). Inserting or reordering entries shifts every id after that point,
         * so add new ones at the end.
         */
        LoginFir, LoginInfo, VerificationCode, FillName, AddClass, SelectClassOfHeard, MessageInfo, // 消息
        GrowTeacher, GrowParent, GrowDelete, CommitGet, CommitSend, MviewpagerLike,
        MviewpagerCollect, // 用于收藏成长记录
        HairGrowText, // 发表成长记录(文字)
        Circularize, // 发表通知
        CircularizeText, // 发表通知(文字)
        HomeWorkClass, // 获取作业所在班级
        SendHomeWorkText, // 发表作业(文字)
        MyChildInfo, MyClassInfo, SelectClass, ContactAllGroups,// 联系人。所有分组
        ContactCreatGroup, ContactAddMembers, GroupMembers,// 获取群组成员
        ModifyGroupName, ExitGroup, HistoricalNoticeTeacher, HistoricalNoticeParent, HomeWorkTeacher, HomeWorkParent, HistoryNotionTeacherDelete, HomeWorkTeacherDelete, resetPwd, modifyPhone, uplodeFile, modifyPassword,// 修改密码
        ContactTeacherAll, // 只选教师
        otherGrow, // 他人任务
        submitVerified, // 检查验证码
        ExamListTerm, // 追踪列表和登记界面
        UserClassInfo, // 获取班级详情
        WelcomeHeaderInfo, GradeEvaluate, // 年级评价
        FaceRedBlueTeacher, // 教师端红蓝中性点
        FaceRedBlueParentPoint, // 家长端红黄蓝点
        FaceRedBlueParent, // 家长端红黄蓝联系人
        FaceRedBlueTeacherChange, // 切换班级
        ReleaseRedFlower, // 发布小红花
        ReleaseRequestion, // 发布问题
        GrowDeleteComment, // 删除评论
        LockGroup, // 禁言
        GroupIdsClose, // 获取禁言班级
        NotictionDelete, // 删除缓存的消息通知
        NotionUnReadPer, // 消息未读数
        processInfoList, // 进度条请求
        checkUpdata, // 自动弹出检查更新
        VolleyAKeySmile, // 一键微笑
        volleyCalendarTime, // 考试列表时间
        PointJiFen, // 积分录入
        HomeWorkUnReadPer, // 作业未读数
        ContactAllRecons, // 新所有组织通讯录
        SelectClassNew, // 通信录筛选
        GroupNewMembers, // 联系人的添加成员
        ContactClassRecons, // 班级
        ContactTeacherRecons, // 教师
        getGrowthTag, // 获取第三方标签
        studentList, // 学生列表 穿梭式
        MexueConfigInfo,
        HuanXinLoginFail, // 环信登录失败
        modifyStudentName, // 修改学生姓名
        deleteStudent, // 删除学生
        GroupMemoryBank, // 我的云相册
        growthDetails, // 成长详情
        growthMessage, // 添加评论信息
        GroupNums, // 群组分请求
        deleteGrowthReason, // 删除理由
        redFlowersStatistics, // 小红花数量
        studentGrowReport,// 学生评价单
        ALIYUN,//阿里Oss Token
        AvatarZoom,//头像缩放接口
        AvatarZoomBasicInfo,//获取用户信息
        VolleySubjects,//选择学科
        VolleyGradeClass,//选择班级
        VolleyAddClass,//绑定班级接口
        RelieveClassRelation,//解除学生班级关系接口
        HuoDongAccect,//轻应用接口
        ALIPayOrderInfo,
        ALIPayResultRecord,//上传支付结果
        ALIPayBackgroundResult,
        ALIPayBackgroundError,
        GetBlackListInfo,
        GetSettingBackground,
        FindGrowthList,//发现荣光列表
        FindGrowthType,//获取荣光分类
        FindGrowthMedalRedPoint,//获取荣光红点状态
        FindGrowthHonorTypeList,//获取勋章分类列表
        GetCongratulationsCardIntegral,//增加积分
        HonorRoll,//勋章广场
        UpdateGrowthMedalPopWindowState,//打开勋章弹窗是调用
        FindGrowthMedalRule,//荣光规则
        FindNewGrowthInfoCount,//新荣光
        MyMedal,//我的勋章
        DelShowMyClass,//更新首页个人云相册中我的班级
        FindStudentHomeworkList, // 学生端作业列表
        FindUnCommitedStudent, // 获取未完成本次任务的学生
        FindProcessList, // 进度列表
        volleybanner, // 获取bannerList
        fetchMMathTaskList, //获取计划列表
        deleteMMathTask, //删除该计划
        homeworkCompletion, // 作业完成情况统计
        GetStuTermGrowFlowerSports,
        GrowStar,
        GetIcon,
        SchoolList,
        RequestAllAreas,
        SubmitEvaluation,
        TransferSchool,//转校
        findSyllabusCourseIn, //获取教学班绑定的我的课程
        findTeachersCourse, //获取我创建的课程列表
        addTeacherCourseDiy, //发布新课程
        publishTeaSyllabus, //发布教学班课表
        getCarnivalInfo,//获取狂欢节积分率
        getHomeflashSale,//spike
        getMiLiExchangeList, //spike
        getflashSaleList, //spike
        getTimeLimitSaleTab,//带时间秒杀
        getTimeLimitSaleList,//获取带时间秒杀列表
        getAdsList, // 广告列表
        getMyCourse,//我的课程
        getCourseQuery,//课程预览
        getCourse,//课程表
        getHomeInfo,
        getHomeVolatile,
        getTopicGrowthList,// 开展活动 话题接口
        getTopicDetail,// 开展活动话题详情页接口
        getHotAndPartakeHistoryList,// 热门&&已参与&&历史话题接口
        getTopicList,// 开展活动页面的话题列表接口
        ExperienceRegister,
        /**
         * The trailing comma is legal, so new constants can be appended after this one without
         * shifting existing ordinals.
         */
        cheakCode,//实验班检验注册码
    }
}
