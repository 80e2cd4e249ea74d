package com.zenrofen.etcar.network.base;

/**
 * The server's envelope: {"code":200,"msg":"...","data":...}. Only code 200 reaches onSuccess, so
 * only the data is kept.
 */
public class ApiResult<T> {
    private T data;

    public T getData() {
        return data;
    }
}
