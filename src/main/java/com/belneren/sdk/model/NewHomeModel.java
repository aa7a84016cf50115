/*
 * Wraps a response whose result holds home module items and a list of resource strings, with JSON
 * keys mapped to fields by Gson's SerializedName.
 */
package com.belneren.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewHomeModel extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Non-static inner class, so each Result instance is tied to an enclosing NewHomeModel.
     */
    public class Result {

        @SerializedName("home_modules")
        private List<HomeModuleItem> homeModules;
        @SerializedName("init_resource")
        private List<String> init_resource;

        public List<HomeModuleItem> getHomeModules() {
            return homeModules;
        }

        public List<String> getInit_resource() {
            return init_resource;
        }
    }
}
