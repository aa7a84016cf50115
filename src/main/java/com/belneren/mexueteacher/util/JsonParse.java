/*
 * Generic helper that turns a JSON string into an instance of a given class through Gson.
 */
package com.belneren.mexueteacher.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

/**
 * json解析
 */

public class JsonParse {

    /**
     * Returns null, without parsing, when cls is null or json is null or empty.
     */
    public static <T> T jsonToObject(String json, Class<T> cls)throws Exception{
        T bean = null;
        if(cls!=null&&!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            JsonReader reader = null;
            try{
                reader = new JsonReader(new StringReader(json));
                bean = gson.fromJson(reader, cls);
            }catch (Exception e){
                // Any parse failure is rethrown as a plain Exception carrying only the original's
                // toString, so callers cannot catch Gson's specific exception types.
                throw new Exception(e.toString());
            }
        }
        return bean;
    }
}
