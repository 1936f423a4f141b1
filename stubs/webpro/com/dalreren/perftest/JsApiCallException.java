package com.dalreren.perftest;

/**
 * Stand-in for the web bridge framework's failure of a call no executor can serve (WebPro
 * jsapi). The dispatcher answers the page with its message as an error.
 */
public class JsApiCallException extends Exception {
    public JsApiCallException(String message) {
        super(message);
    }
}
