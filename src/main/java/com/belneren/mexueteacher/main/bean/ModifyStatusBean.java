/*
 * Records a school transfer: the user, the current and transfer school ids and names, creation and
 * operation times, the operator, an int status and a remark. The getters come first and the fields
 * follow. There are no setters, so values come only from outside the class.
 */
package com.belneren.mexueteacher.main.bean;

public class ModifyStatusBean {

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCurrentSchoolId() {
        return currentSchoolId;
    }

    public String getCurrentSchoolName() {
        return currentSchoolName;
    }

    public String getTransferSchoolId() {
        return transferSchoolId;
    }

    public String getTransferSchoolName() {
        return transferSchoolName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * status is an int, so an unset value reads as 0; this class attaches no meaning to any
     * particular number.
     */
    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    private String id;
    private String userId;

    private String userName;
    private String currentSchoolId;

    private String currentSchoolName;
    private String transferSchoolId;
    private String transferSchoolName;
    private String createTime;
    private String operateTime;
    private String operatorId;
    private String operatorName;
    private int status;
    private String remark;

}
