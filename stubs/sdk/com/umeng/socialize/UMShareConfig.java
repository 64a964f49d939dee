/* Stand-in for the Umeng share SDK, which no registry serves: per-request options of UMShareAPI. */
package com.umeng.socialize;

public class UMShareConfig {
    private int sinaAuthType;

    public UMShareConfig setSinaAuthType(int type) {
        this.sinaAuthType = type;
        return this;
    }
}
