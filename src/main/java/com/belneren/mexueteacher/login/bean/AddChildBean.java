package com.belneren.mexueteacher.login.bean;

/**
 * 新增孩子接口返回的数据
 */
public class AddChildBean {
}
