/*
 * Gson fills code and data by field name. If either is absent, code reads 0, not 200, and data
 * reads null.
 */
package com.prinevia.dept.http;

/**
 * The server's answer: a code (200 success) and data, a text that is either a message or JSON text.
 */
public class BaseResponse {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
