package com.dalreren.perftest

import java.lang.reflect.Type

/**
 * 提供对应的 Java [Type]。
 */
interface ReflectiveTypeSource : TypeDescriptor {
    /** 返回对应的 Java 类型 */
    val javaType: Type
}
