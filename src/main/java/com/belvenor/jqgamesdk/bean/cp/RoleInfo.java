/*
 * Plain string holder for the role that a game reports through JqGame.commitRoleInfo.
 * RequestFactory.createRoleInfoRequest places the whole object, unchanged, as the request body.
 */
package com.belvenor.jqgamesdk.bean.cp;

/**
 * 游戏提交的角色信息
 */
public class RoleInfo {
    private String uid;
    private String gameServerId;
    private String roleName;
    private String roleLev;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }
}
