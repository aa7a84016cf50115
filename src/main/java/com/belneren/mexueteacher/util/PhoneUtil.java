package com.belneren.mexueteacher.util;

/**
 * Phone number checks (the rule of ToastUtils.isValidPhone).
 */
public class PhoneUtil {

    public static boolean isValidPhone(String phone) {
        return ToastUtils.isValidPhone(phone);
    }
}
