/*
 * Parses the raw string once in the constructor and keeps only the resultStatus value. Null or
 * empty input leaves that value null.
 */
package com.belneren.mexueteacher.model.settiing;

import android.text.TextUtils;

/**
 * The result string the Alipay SDK returns, "resultStatus={9000};memo={...};result={...}";
 * resultStatus 9000 means paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String prefix = "resultStatus={";
        for (String part : rawResult.split(";")) {
            int end = part.lastIndexOf("}");
            // The part must start with the prefix and hold a closing brace at or after the
            // prefix's end: for "resultStatus={9000}" end is 18 and the prefix length is 14,
            // giving "9000". If several parts match, the last one wins.
            if (part.startsWith(prefix) && end >= prefix.length()) {
                resultStatus = part.substring(prefix.length(), end);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
