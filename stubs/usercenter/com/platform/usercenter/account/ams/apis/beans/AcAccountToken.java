package com.platform.usercenter.account.ams.apis.beans;

/**
 * Stand-in for the vendor account service's token (usercenter account ams): the access token and
 * where it was issued (data centre, brand, device, country).
 */
public class AcAccountToken {
    private final String accessToken;
    private final String idc;
    private final String brand;
    private final String deviceId;
    private final String country;

    public AcAccountToken(String accessToken, String idc, String brand, String deviceId, String country) {
        this.accessToken = accessToken;
        this.idc = idc;
        this.brand = brand;
        this.deviceId = deviceId;
        this.country = country;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdc() {
        return idc;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCountry() {
        return country;
    }
}
