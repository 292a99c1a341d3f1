package cn.qualelor.gungun.util;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 用 Gson 把 json 解析成给定类型；json 为空时返回 null，格式不对时抛出 JsonSyntaxException。
 */
public class GsonParser {

    private static final Gson GSON = new Gson();

    private GsonParser() {
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * 同 fromJson(json, type)；context 由调用方传入，解析不需要它
     */
    public static <T> T fromJson(Context context, String json, Type type) {
        return fromJson(json, type);
    }
}
