package com.platform.usercenter.sdk.verifysystembasic.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of the stand-in for the vendor verify SDK: what the caller wants verified, for which
 * business, and with which account token.
 */
public class VerifyBusinessParamConfig implements Parcelable {
    public enum OperateType {
        COMPLETE_TYPE, VERIFY_TYPE
    }

    private String appId;
    private String businessId;
    private String requestCode;
    private String userToken;
    private String processToken;
    private String deviceId;
    private OperateType operateType = OperateType.VERIFY_TYPE;
    private boolean open;

    private VerifyBusinessParamConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public OperateType getOperateType() {
        return operateType;
    }

    public boolean isOpen() {
        return open;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private final VerifyBusinessParamConfig config = new VerifyBusinessParamConfig();

        public Builder() {
        }

        public Builder(VerifyBusinessParamConfig from) {
            if (from != null) {
                config.appId = from.appId;
                config.businessId = from.businessId;
                config.requestCode = from.requestCode;
                config.userToken = from.userToken;
                config.processToken = from.processToken;
                config.deviceId = from.deviceId;
                config.operateType = from.operateType;
                config.open = from.open;
            }
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder businessId(String businessId) {
            config.businessId = businessId;
            return this;
        }

        public Builder requestCode(String requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        public Builder userToken(String userToken) {
            config.userToken = userToken;
            return this;
        }

        public Builder processToken(String processToken) {
            config.processToken = processToken;
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder operateType(OperateType operateType) {
            config.operateType = operateType;
            return this;
        }

        public VerifyBusinessParamConfig create() {
            return new Builder(config).config;
        }
    }

    protected VerifyBusinessParamConfig(Parcel in) {
        appId = in.readString();
        businessId = in.readString();
        requestCode = in.readString();
        userToken = in.readString();
        processToken = in.readString();
        deviceId = in.readString();
        operateType = OperateType.values()[in.readInt()];
        open = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(businessId);
        dest.writeString(requestCode);
        dest.writeString(userToken);
        dest.writeString(processToken);
        dest.writeString(deviceId);
        dest.writeInt(operateType.ordinal());
        dest.writeInt(open ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifyBusinessParamConfig> CREATOR = new Creator<VerifyBusinessParamConfig>() {
        @Override
        public VerifyBusinessParamConfig createFromParcel(Parcel in) {
            return new VerifyBusinessParamConfig(in);
        }

        @Override
        public VerifyBusinessParamConfig[] newArray(int size) {
            return new VerifyBusinessParamConfig[size];
        }
    };
}
