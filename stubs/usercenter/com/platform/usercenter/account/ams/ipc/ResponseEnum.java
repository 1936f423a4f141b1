package com.platform.usercenter.account.ams.ipc;

/**
 * Stand-in for the vendor account service's response codes (usercenter account ams).
 */
public enum ResponseEnum {
    SUCCESS(0, "success"),
    ERROR_NOT_LOGIN(1001, "not signed in"),
    ERROR_GET_OP_AGENT_ERROR(1002, "no account agent on this device"),
    ERROR_UNKNOWN_CLIENT_ERROR(1003, "unknown client error");

    private final int code;
    private final String remark;

    ResponseEnum(int code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    public int getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }
}
