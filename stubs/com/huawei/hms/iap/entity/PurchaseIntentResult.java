// Stand-in for the Huawei billing purchase answer: its Status holds the cashier screen.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    // the stand-in cashier sends no payment data before it is shown
    public String getPaymentData() {
        return null;
    }

    public String getPaymentSignature() {
        return null;
    }
}
