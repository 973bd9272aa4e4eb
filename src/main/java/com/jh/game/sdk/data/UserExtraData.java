/*
 * Carries the server name as the only value of a role report for IUser.submitExtraData.
 */
package com.jh.game.sdk.data;

public class UserExtraData {
    private String serverName;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
