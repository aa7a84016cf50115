package com.belneren.mexueteacher.util;

/**
 * 米段统计事件的Id
 */

public class MisuanEventIds {

    //点击米段首页
    public static final String HOME_MISUAN_CLICK = "home_click_misuan_34";
    //点击布置作业
    public static final String MISUAN_CLICK_ARRANGE_HOMEWORK = "misuan_click_arrangehomework_34";
    //点击删除
    public static final String MISUAN_CLICK_DELETE = "misuan_click_delete_34";
    //作业点击排行
    public static final String MISUAN_HOMEWORK_CLICK_RANK = "misuan_homework_click_rank_34";
    //点击已发送作业
    public static final String MISUAN_CLICK_ALREADY_SENT_HOMEWORK = "misuan_click_alreadysendhomework_34";
    //点击待发布作业
    public static final String MISUAN_CLICK_NOT_SENT_HOMEWORK = "misuan_click_notsendhomework_34";
    //点击已批改作业
    public static final String MISUAN_HOMEWORK_CLICK_CHECK = "misuan_homework_click_check_34";
}
