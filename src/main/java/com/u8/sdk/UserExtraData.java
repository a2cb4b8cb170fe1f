/*
 * Mutable holder for role data sent to the channel; each field holds what was set, with 0 or null
 * until then. ChannelTest sends role data of dataType 1 to 5. It expects a channel call only for
 * types 2, 3 and 4 with a role id that is neither empty nor "0", and only type 2 marks the role as
 * created.
 */
package com.u8.sdk;

/**
 * Role data that the game submits to the channel; dataType tells the occasion (2, 3 and 4 are sent).
 */
public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Kept as text, unlike serverID, which is an int. ChannelTest passes level "9" and server 3
     * and expects level:9 server:3 at the channel.
     */
    private String roleLevel;
    private String rolePower;
    private int serverID;
    private String serverName;
    private int moneyNum;
    /**
     * roleCreateTime and roleLevelUpTime are longs, while registerTime is text, so callers convert
     * each in its own way.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vipLevel;
    private String amount;
    private String registerTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
}
