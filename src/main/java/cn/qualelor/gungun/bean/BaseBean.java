package cn.qualelor.gungun.bean;

/**
 * The reply envelope with its data read as T: {"code":int,"msg":String,"data":T}. Code 0 means
 * success.
 */
public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
