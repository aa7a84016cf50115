/*
 * Response that adds a list of reply notices to BaseResponse; getResult returns the list itself,
 * or null when it is absent.
 */
package com.belneren.sdk.model;

import java.util.List;

public class ArticleNotifyResponse extends BaseResponse {

    private List<ArticleNotifyBean> result;

    public List<ArticleNotifyBean> getResult() {
        return result;
    }

}
