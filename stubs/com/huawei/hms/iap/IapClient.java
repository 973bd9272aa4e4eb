// Stand-in for the Huawei billing client: the cashier is an outside-screen intent that carries its answer.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class IapClient {
    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        if (Iap.failNext != 0) {
            int code = Iap.failNext;
            Iap.failNext = 0;
            return Task.failure(new IapApiException(new Status(code, "purchase refused", null)));
        }
        Intent cashier = new Intent("com.huawei.hms.iap.PAY").putExtra("returnCode", Iap.paid ? 0 : 60000);
        if (Iap.paid) {
            Map<String, Object> data = new HashMap<>();
            String token = UUID.randomUUID().toString();
            data.put("purchaseToken", token);
            data.put("productId", req.getProductId());
            data.put("price", req.getAmount());
            data.put("purchaseState", 0);
            data.put("developerPayload", req.getDeveloperPayload());
            String json = new JSONObject(data).toString();
            // A hex hashCode of the JSON text, whereas Huawei's service signs purchase data with
            // its RSA key.
            String sign = Integer.toHexString(json.hashCode());
            Iap.owned.put(token, new String[]{json, sign});
            cashier.putExtra("inAppPurchaseData", json).putExtra("inAppDataSignature", sign);
        }
        return Task.success(new PurchaseIntentResult(new Status(0, "success", cashier)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signs = new ArrayList<>();
        for (String[] p : Iap.owned.values()) {
            data.add(p[0]);
            signs.add(p[1]);
        }
        return Task.success(new OwnedPurchasesResult(data, signs));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        boolean owned = Iap.owned.remove(req.getPurchaseToken()) != null;
        return Task.success(new ConsumeOwnedPurchaseResult(owned ? 0 : 1, owned ? "success" : "not owned"));
    }
}
