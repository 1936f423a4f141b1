package com.platform.usercenter.account.ams;

/**
 * Stand-in for the vendor account service's client configuration (usercenter account ams).
 */
public class AcAccountConfig {
    public static final long DEFAULT_REQ_TIMEOUT = 10_000L;

    protected long timeout = DEFAULT_REQ_TIMEOUT;
    protected boolean opHeytap;

    public long getTimeout() {
        return timeout;
    }

    public boolean isOpHeytap() {
        return opHeytap;
    }
}
