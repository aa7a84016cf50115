/*
 * Response whose result groups the core point items with the HomeOtherData switches.
 */
package com.belneren.sdk.model;

import java.util.List;

public class HomePointModel extends BaseResponse {
   private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Inner, not static: code outside HomePointModel needs an enclosing instance to create one, as
     * in model.new Result(). The setters let a caller replace core or other after the result is
     * filled.
     */
    public class  Result {
        private List<HomePointItem> core;
        private HomeOtherData other;

        public void setCore(List<HomePointItem> core) {
            this.core = core;
        }

        public List<HomePointItem> getCore() {
            return core;
        }

        public void setOther(HomeOtherData other) {
            this.other = other;
        }

        public HomeOtherData getOther() {
            return other;
        }
    }
}
