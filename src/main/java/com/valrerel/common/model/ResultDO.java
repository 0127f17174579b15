/*
 * Response envelope with a status code, a payload of any type and a message. BaseActivity treats
 * code 200 with non-null data as success.
 */
package com.valrerel.common.model;

/**
 * 接口返回的统一结构：{code, data, message}
 */
public class ResultDO<T> {
    private int code;
    private T data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and data prints through its own toString.
        return "ResultDO{code=" + code + ", data=" + data + ", message='" + message + "'}";
    }
}
