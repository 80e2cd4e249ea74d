package com.zenrofen.etcar.network.base;

/**
 * The server's envelope: {"code":200,"msg":"...","data":...}. Only code 200 reaches onSuccess.
 */
public class ApiResult<T> {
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
