/*
 * Gives model classes JSON conversion through Gson. getObjectFromJson parses text into the
 * requested class and casts the result, which throws if that class is not a JavaBean. toJson
 * serializes the instance's fields.
 */
package com.daldemex.networkcommunication.dataparse;

import com.google.gson.Gson;

/**
 * <b>名称：</b> JavaBean<br>
 * <b>功能：</b> 用于各种基本数据模型结构，此模型结构定义采用GSON库处理json数据 <br>
 */
public abstract class JavaBean {
    
    public static JavaBean getObjectFromJson(String json,
            Class<?> clsOfJavaBean) {
        Gson gson = new Gson();
        return (JavaBean) gson.fromJson(json, clsOfJavaBean);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
    
}
