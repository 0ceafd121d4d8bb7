/*
 * Read-only holder for one flag, isLink, which stays false when nothing fills it.
 */
package com.prinevia.dept.bean;

public class ChannelBean {

    private boolean isLink;

    public boolean isLink() {
        return isLink;
    }
}
