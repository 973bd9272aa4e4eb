// Stand-in for the U8 aggregation framework: the pay result handed to the game's listeners.
package com.u8.sdk;

public class PayResult {
    private String retCode;
    private String extension;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
