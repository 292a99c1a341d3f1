package cn.qualelor.gungun.bean;

import com.google.gson.JsonElement;

/**
 * The reply envelope with data left unread, so it can be read later as the type the code
 * calls for.
 */
public class BaseResponse {

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
