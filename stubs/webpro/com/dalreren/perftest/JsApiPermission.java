package com.dalreren.perftest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the web bridge framework's executor permission annotation (WebPro jsapi; the tree
 * also names it JsApiScore and ExecutorMeta): the permission type and trust score a page needs to
 * call the executor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsApiPermission {
    int permissionType() default 0;

    int score() default 0;
}
