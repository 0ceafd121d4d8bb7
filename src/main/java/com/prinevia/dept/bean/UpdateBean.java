/*
 * Read-only holder for an update check reply.
 */
package com.prinevia.dept.bean;

public class UpdateBean {

    private boolean reviewStatus;
    /**
     * 0 up to date, 1 an optional update, any other value a forced one.
     */
    private int updateStatus;
    private String version;
    private String reason;
    private String path;

    /**
     * When a field is absent, reviewStatus reads false and updateStatus reads 0, which means up to
     * date. The version, reason and path strings stay null.
     */
    public boolean getReviewStatus() {
        return reviewStatus;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getVersion() {
        return version;
    }

    public String getReason() {
        return reason;
    }

    public String getPath() {
        return path;
    }
}
