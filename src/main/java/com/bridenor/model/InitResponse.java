/*
 * Update-check response. The setters carry the response field names, and the getters expose them
 * as update message, need-update flag, download URL and update type.
 */
package com.bridenor.model;

/**
 * 更新检查应答（SdkUpdate）
 */
public class InitResponse extends ApiResult {
    /**
     * The announcement status and URL are only written; no getter reads them.
     */
    private boolean announcementStatus;
    private String announcementUrl;
    private String updateContent;
    /**
     * False by default, so a response without newVersion reads as no update.
     */
    private boolean newVersion;
    private String versionUrl;
    /**
     * "2" 可选更新，其它为强制更新
     */
    private String updateType;

    public void setAnnouncementStatus(boolean announcementStatus) {
        this.announcementStatus = announcementStatus;
    }

    public void setAnnouncementUrl(String announcementUrl) {
        this.announcementUrl = announcementUrl;
    }

    public String getUpdateMessage() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public boolean isNeedUpdate() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public String getDownloadUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
