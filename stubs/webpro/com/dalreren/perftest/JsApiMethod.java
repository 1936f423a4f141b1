package com.dalreren.perftest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the web bridge framework's JS API annotation (WebPro jsapi; the tree also names it
 * JsApi and ApiRegistration). Names the JS call "product.method" that an executor class, or a method
 * of a web fragment, answers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsApiMethod {
    String product();

    String method();
}
