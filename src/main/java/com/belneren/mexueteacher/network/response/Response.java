/*
 * Generic envelope for a server reply: a string code with error and message text, a success flag,
 * paging counts and a typed data payload. Callers read it through getters and compare the code
 * against the static constants; nothing in this class assigns the instance fields.
 */
package com.belneren.mexueteacher.network.response;

public class Response<T> {

    /**
     * success : false
     * msg : 失败
     * code : 90004
     * error : 用户登录已经失效，请重新登录！！
     */
    public static final String TOKENOVERDUE = "90004";
    /**
     * 验证码获取过于频繁
     * codeAcquisitionFrequently
     */
    public static final String CODEACQUISITIONFREQUENTLY = "10006";

    public static final String OTHERLOGIN = "90012";

    public static final String NOTLOGIN = "notlogin";

    public static final String SUCCESSCODE = "0";

    /**
     * 返回码，"0" 代表成功
     */
    private String code;


    private String error;
    private String msg;

    /**
     * pageNum, pageSize, total and records have no getters in this class.
     */
    private int pageNum;
    private int pageSize;
    private int total;
    private int records;


    /**
     * Kept apart from code, so a reply can be checked by either the flag or by comparing code with
     * SUCCESSCODE.
     */
    private boolean success;

    private T data;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public static final int TYPE_EMPTY = 0x0001;
}
