// Stand-in for the Huawei account sign-in client: silent sign-in, and the sign-in screen as an outside-screen intent holding its answer.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    public Task<AuthHuaweiId> silentSignIn() {
        return HuaweiIdAuthManager.parseAuthResultFromIntent(getSignInIntent());
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN").putExtra("statusCode", HuaweiIdAuthManager.getStatusCode());
    }
}
