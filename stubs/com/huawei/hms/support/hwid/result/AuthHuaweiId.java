// Stand-in for the Huawei signed-in account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
