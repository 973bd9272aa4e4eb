// Stand-in for the U8 aggregation framework: the game's role data, handed to the channel's user plugin as it is.
package com.u8.sdk;

public class UserExtraData extends com.jh.game.sdk.data.UserExtraData {
    private int dataType;
    private int moneyNum;
    private String roleLevel;
    private String roleID;
    private String roleName;
    private int serverID;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }
}
