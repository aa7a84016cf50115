/*
 * Removes one trailing comma from a string and returns null or empty input unchanged.
 */
package com.belneren.mexueteacher.util;

import android.text.TextUtils;

/**
 * 去除尾部逗号的工具类
 */
public class TrailingCommaUtils {

    public static final String SEPARATOR = ",";


    /**
     * 判断尾部是否是分隔符并消除
     *
     * @param origin 字符串类型的选择结果
     * @return 去除尾部逗号后的原始数据
     */
    public static String removeTrailingComma(String origin,String ret) {
        if(!TextUtils.isEmpty(origin)) {
            // Only the last character is checked: "a,b," gives "a,b" and "a,," gives "a,".
            if(origin.lastIndexOf(SEPARATOR) == origin.length()-1) {
                origin= origin.substring(0,origin.length()-1);
            }
        }
        return origin;
    }


}
