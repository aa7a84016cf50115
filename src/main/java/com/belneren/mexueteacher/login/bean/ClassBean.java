package com.belneren.mexueteacher.login.bean;

/**
 * 按班级码查询到的班级
 */
public class ClassBean {
}
