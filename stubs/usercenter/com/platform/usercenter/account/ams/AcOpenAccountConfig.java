package com.platform.usercenter.account.ams;

/**
 * Stand-in for the vendor account service's open-SDK configuration (usercenter account ams): the
 * caller's app id and key, brand, country and request timeout.
 */
public class AcOpenAccountConfig extends AcAccountConfig {
    public enum Brand {
        BRAND_OPPO, BRAND_HEYTAP, BRAND_ONEPLUS
    }

    private String appId;
    private String appKey;
    private Brand brand;
    private String country;
    private boolean host;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public boolean isHost() {
        return host;
    }

    public static class Builder {
        private final AcOpenAccountConfig config = new AcOpenAccountConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setBrand(Brand brand) {
            config.brand = brand;
            return this;
        }

        public Builder setCountry(String country) {
            config.country = country;
            return this;
        }

        public Builder setTimeout(long timeout) {
            config.timeout = timeout;
            return this;
        }

        public Builder setIsHost(boolean isHost) {
            config.host = isHost;
            return this;
        }

        public AcOpenAccountConfig create() {
            return config;
        }
    }
}
