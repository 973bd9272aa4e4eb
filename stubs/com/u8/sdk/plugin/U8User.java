// Stand-in for the U8 aggregation framework: the game's entry to the channel's user plugin that U8SDK.init created.
package com.u8.sdk.plugin;

import com.jh.game.sdk.plugin.IUser;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

/**
 * Forwards user calls to the plugin U8SDK holds, fetched on each call; with none, calls do nothing
 * and isSupport returns false.
 */
public class U8User {
    private static U8User instance;

    public static U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    private IUser user() {
        return U8SDK.getInstance().getUser();
    }

    public void login() {
        if (user() != null) {
            user().login();
        }
    }

    public void logout() {
        if (user() != null) {
            user().logout();
        }
    }

    public void switchLogin() {
        if (user() != null) {
            user().switchLogin();
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        if (user() != null) {
            user().submitExtraData(extraData);
        }
    }

    public void exit() {
        if (user() != null) {
            user().exit();
        }
    }

    public boolean isSupport(String method) {
        return user() != null && user().isSupportMethod(method);
    }
}
