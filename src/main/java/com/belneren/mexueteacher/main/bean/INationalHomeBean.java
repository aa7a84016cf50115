package com.belneren.mexueteacher.main.bean;

/**
 * 全国首页数据类型
 */

public interface INationalHomeBean {
}
