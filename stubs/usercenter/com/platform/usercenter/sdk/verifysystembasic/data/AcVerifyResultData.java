package com.platform.usercenter.sdk.verifysystembasic.data;

/**
 * Part of the stand-in for the vendor verify SDK: the verification outcome as an account caller
 * receives it. Code {@link #CODE_SUCCESS} means passed (the ticket proves it),
 * {@link #CODE_CANCEL} cancelled; any other code failed.
 */
public class AcVerifyResultData {
    public static final int CODE_SUCCESS = -200;
    public static final int CODE_CANCEL = -5002;
    public static final int CODE_FAILED = -5001;

    private final int code;
    private final String msg;
    private final String businessId;
    private final String ticket;
    private final String requestCode;

    public AcVerifyResultData(int code, String msg, String businessId, String ticket, String requestCode) {
        this.code = code;
        this.msg = msg;
        this.businessId = businessId;
        this.ticket = ticket;
        this.requestCode = requestCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRequestCode() {
        return requestCode;
    }
}
