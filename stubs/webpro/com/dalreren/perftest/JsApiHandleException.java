package com.dalreren.perftest;

/**
 * Stand-in for the web bridge framework's failure while an executor handles a call (WebPro
 * jsapi). The dispatcher answers the page with its message as an error.
 */
public class JsApiHandleException extends Exception {
    public JsApiHandleException(String message) {
        super(message);
    }
}
