package com.dalreren.perftest;

/**
 * Stand-in for the web bridge framework's error for an argument value the executor does not
 * implement (WebPro jsapi).
 */
public class UnimplementedParamException extends JsApiHandleException {
    public UnimplementedParamException(String message) {
        super(message);
    }
}
