/*
 * Read-only holder for a login reply: phone, token and link URL. It has no setters or defaults, so
 * each field stays null when its value is absent.
 */
package com.prinevia.dept.bean;

public class LoginBean {

    private String phone;
    private String token;
    private String linkUrl;

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
