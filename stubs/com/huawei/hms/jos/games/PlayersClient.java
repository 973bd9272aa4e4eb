// Stand-in for the Huawei games players client: reads the stand-in account's player.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        Player player = HuaweiIdAuthManager.getPlayer();
        if (player != null) {
            return Task.success(player);
        }
        return Task.failure(new ApiException(new Status(HuaweiIdAuthManager.getStatusCode(), "no player", null)));
    }
}
