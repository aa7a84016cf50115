/*
 * Groups a member's user info with a list of goods items and a list of privilege items under desc;
 * the getters return stored references, null when absent.
 */
package com.belneren.sdk.model;

import java.util.List;

public class PaidMemberInfoResult {

    private PaidMemberUserInfo userInfo;

    private List<PaidMemberMealItem> goodsInfos;

    private List<PaidMemberPrivilegeItem> desc;

    public PaidMemberUserInfo getUserInfo() {
        return userInfo;
    }

    public List<PaidMemberMealItem> getGoodsInfos() {
        return goodsInfos;
    }

    public List<PaidMemberPrivilegeItem> getDesc() {
        return desc;
    }

}
