/*
 * A thin static facade over a single Gson instance: every fromJson and toJson overload gets it
 * through create() and passes its arguments on unchanged.
 */
package com.quavorio.yueyubar.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 描述: 基于 Gson 的 JSON 转换工具
 */
@SuppressWarnings({"unused"})
public class Convert {

    // Initialization-on-demand holder: the JVM initializes this nested class, and so builds the
    // Gson, only on the first create() call. Class initialization is thread-safe, so one instance
    // is shared.
    private static class GsonHolder {
        private static Gson gson;

        static {
            gson = new Gson();
        }
    }

    /**
     * 获取 gson 对象
     *
     * @return Gson
     */
    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    // This overload declares no throws clause, but JsonIOException and JsonSyntaxException are
    // unchecked, so it can throw them just like the other overloads.
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object object) {
        return create().toJson(object);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }
}
