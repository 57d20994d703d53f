package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply whose data part has the type T.
 */
public class BaseResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
