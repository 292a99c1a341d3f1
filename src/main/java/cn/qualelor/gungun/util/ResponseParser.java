package cn.qualelor.gungun.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import cn.qualelor.gungun.bean.BaseBean;

/**
 * 解析 {"code":..,"msg":..,"data":..} 形式的响应。
 */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    private ResponseParser() {
    }

    /**
     * 按 type 解析 json。type 是 BaseBean&lt;X&gt; 时返回其中的 data；json 为空时返回 null。
     * json 格式不对时 Gson 抛出 JsonSyntaxException。
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseBean(String json, Type type) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        Object result = GSON.fromJson(json, type);
        if (result instanceof BaseBean) {
            result = ((BaseBean) result).getData();
        }
        return (T) result;
    }
}
