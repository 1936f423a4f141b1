package com.dalreren.perftest;

/**
 * Stand-in for the web bridge framework's error for a call with a wrong argument (WebPro jsapi).
 */
public class InvalidParamException extends JsApiHandleException {
    public InvalidParamException(String message) {
        super(message);
    }
}
