package com.platform.usercenter.account.ams.ipc;

/**
 * Stand-in for the vendor account service's account description (usercenter account ams).
 */
public class AcAccountInfo {
    private final String ssoid;
    private final String accountName;
    private final String country;

    public AcAccountInfo(String ssoid, String accountName, String country) {
        this.ssoid = ssoid;
        this.accountName = accountName;
        this.country = country;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCountry() {
        return country;
    }
}
