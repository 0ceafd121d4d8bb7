/*
 * Read-only holder for an image URL and a phone number, both null until filled.
 */
package com.prinevia.dept.bean;

public class HandlerBean {

    private String imgUrl;
    private String phone;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPhone() {
        return phone;
    }
}
