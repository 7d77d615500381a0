/*
 * JSON helpers over Gson. Single objects go through one shared Gson instance. Lists are parsed
 * either element by element or in one call with a parameterized List type. Error handling differs:
 * stringToList lets errors propagate, getObjectList returns the items parsed before the error, and
 * getObjectList2 returns an empty list when parsing throws.
 */
package com.dalvavo.minigame.utilslib.comm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    private static Gson mGson = new Gson();

    /**
     * Returns Object, so callers cast the result to cls.
     */
    public static Object stringToObject(String jsonString, Class<?> cls) {
        return mGson.fromJson(jsonString, cls);
    }

    public static <T> String objectToString(T t) {
        return mGson.toJson(t);
    }

    //Bean转化为Json格式字符串
    public static String beanToJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    //json格式字符串转化为List<实体类>
    public static <T> List<T> stringToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        // getAsJsonArray throws if the top-level value is not an array, e.g. an object.
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        for (JsonElement element : jsonArray) {
            T item = gson.fromJson(element, cls);
            list.add(item);
        }
        return list;
    }


    //json格式字符串转化为List<实体类>
    public static <T> List<T> getObjectList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                T item = gson.fromJson(element, cls);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //json格式字符串转化为List<实体类>
    public static <T> List<T> getObjectList2(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // The parameterized type makes Gson build cls instances, rather than generic maps, for
            // each element.
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
