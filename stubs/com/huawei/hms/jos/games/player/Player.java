// Stand-in for the Huawei games player.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "Player{playerId=" + playerId + ", displayName=" + displayName + "}";
    }
}
