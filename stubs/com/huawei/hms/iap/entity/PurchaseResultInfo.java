// Stand-in for the Huawei billing cashier's answer.
package com.huawei.hms.iap.entity;

/**
 * Unlike Huawei's class, this stub has no return code or error message.
 */
public class PurchaseResultInfo {
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public PurchaseResultInfo(String inAppPurchaseData, String inAppDataSignature) {
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
