/*
 * Mutable holder for a list of Home_modules and a string list, init_resource, both set and read
 * through plain accessors. It is a different type from the nested Result classes in TopicDetail
 * and HotAndPartakeHistoryList.
 */
package com.belneren.sdk.model.topic;

import java.util.List;

public class Result {
    private List<Home_modules> home_modules;
    private List<String> init_resource;
 

    public void setHome_modules(List<Home_modules> home_modules) {
         this.home_modules = home_modules;
     }
     public List<Home_modules> getHome_modules() {
         return home_modules;
     }

    public void setInit_resource(List<String> init_resource) {
         this.init_resource = init_resource;
     }
     public List<String> getInit_resource() {
         return init_resource;
     }

}
