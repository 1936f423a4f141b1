package com.heytap.webpro.jsapi

import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.executor.GetStartTimeExecutor
import com.heytap.webpro.executor.GetVisibleInfoExecutor
import com.heytap.webpro.jsbridge.executor.android_basic.CopyCodeExecutor
import com.heytap.webpro.jsbridge.executor.android_basic.GetNetworkInfoExecutor
import com.heytap.webpro.jsbridge.executor.android_basic.OperateClipboardExecutor
import com.heytap.webpro.jsbridge.executor.android_basic.ReadSmsExecutor
import com.heytap.webpro.jsbridge.executor.jump.OpenActivityExecutor
import com.heytap.webpro.jsbridge.executor.jump.OpenAppExecutor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the web bridge framework's executor registry (WebPro jsapi). Executors are
 * registered by the JS name "product.method"; [dispatch] answers a page's call with a method of the
 * calling web fragment annotated with that name, else with the registered executor. One executor
 * instance serves every call of its name.
 */
object JsApiRegister {
    private val executorClasses = ConcurrentHashMap<String, Class<out BaseJsApiExecutor>>()
    private val executors = ConcurrentHashMap<String, BaseJsApiExecutor>()

    init {
        listOf(
            GetStartTimeExecutor::class.java, GetVisibleInfoExecutor::class.java,
            CopyCodeExecutor::class.java, GetNetworkInfoExecutor::class.java,
            OperateClipboardExecutor::class.java, ReadSmsExecutor::class.java,
            OpenActivityExecutor::class.java, OpenAppExecutor::class.java,
        ).forEach { registerJsApiExecutor(it) }
    }

    @JvmStatic
    fun registerJsApiExecutor(name: String, executorClass: Class<out BaseJsApiExecutor>) {
        executorClasses[name] = executorClass
        executors.remove(name)
    }

    /**
     * Registers the executor under the name its [JsApiMethod] annotation gives.
     */
    @JvmStatic
    fun registerJsApiExecutor(executorClass: Class<out BaseJsApiExecutor>) {
        val api = executorClass.getAnnotation(JsApiMethod::class.java)
            ?: throw IllegalArgumentException("${executorClass.name} has no JsApiMethod")
        registerJsApiExecutor("${api.product}.${api.method}", executorClass)
    }

    fun dispatch(context: WebContext, name: String, params: ApiParams, callback: JsonCallback) {
        val hostMethod = findHostMethod(context.javaClass, name)
        if (hostMethod != null) {
            try {
                hostMethod.invoke(context, params, callback)
            } catch (e: InvocationTargetException) {
                JsApiResponse.invokeFailed(callback, e.targetException.message)
            }
            return
        }
        val executorClass = executorClasses[name]
        if (executorClass == null) {
            JsApiResponse.invokeFailed(callback, "no executor for $name")
            return
        }
        executors.getOrPut(name) { executorClass.getDeclaredConstructor().newInstance() }
            .execute(context, params, callback)
    }

    /**
     * A fragment method answers a call when it is annotated with its name and takes the arguments
     * and the callback; an override found through the annotated base method runs in its place.
     */
    private fun findHostMethod(hostClass: Class<*>, name: String): Method? {
        var current: Class<*>? = hostClass
        while (current != null && current != Any::class.java) {
            current.declaredMethods.firstOrNull { method ->
                val api = method.getAnnotation(JsApiMethod::class.java)
                api != null && "${api.product}.${api.method}" == name && method.parameterTypes.size == 2
            }?.let { return it.apply { isAccessible = true } }
            current = current.superclass
        }
        return null
    }
}
