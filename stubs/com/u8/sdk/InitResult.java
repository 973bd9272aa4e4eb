// Stand-in for the U8 aggregation framework: the init result handed to the game's listeners.
package com.u8.sdk;

public class InitResult {
    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
