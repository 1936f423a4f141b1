/*
 * Lets Retrofit service methods declare a ForumCall return type by wrapping each Retrofit Call in
 * an AdaptedCall. Retrofit asks get for an adapter. get accepts only a parameterized ForumCall,
 * reads the body type from its first type argument, and captures Retrofit's callback executor.
 * ResponseCallAdapter gives Retrofit that body type and wraps each call, and its helper methods
 * deliver success or failure callbacks on that executor, or on the current thread when there is
 * none. Instances can only be obtained through create().
 */
package com.oplus.community.common.net.error.adapter

import com.dalreren.perftest.CodedException
import com.dalreren.perftest.ForumCall
import com.dalreren.perftest.ForumCallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 为Call<T>返回值加入ForumCall的适配器
 *
 * 使得原有的Retrofit返回值Call<T>，无缝转化为ForumCall<T>
 *
 */
class ErrorHandlerCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit moves
        // on to the next registered factory.
        if (CallAdapter.Factory.getRawType(returnType) != ForumCall::class.java) {
            return null
        }
        // A raw ForumCall carries no type argument to take the body type from, so it is rejected
        // instead of guessed.
        if (returnType !is ParameterizedType) {
            throw IllegalArgumentException("ForumCall return type must be parameterized as ForumCall<Foo> or ForumCall<? extends Foo>")
        }

        // Both ForumCall<Foo> and ForumCall<? extends Foo> give Foo, because the upper bound is
        // taken.
        val responseType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        val callbackExecutor = retrofit.callbackExecutor()

        // The Any argument only fills the generic parameter, and Retrofit learns the real body
        // type from responseType.
        return ResponseCallAdapter<Any>(responseType, callbackExecutor)
    }

    companion object {

        /**
         * 创建适配失败处理的适配器
         * @return 适配器实例
         */
        fun create(): ErrorHandlerCallAdapterFactory {
            return ErrorHandlerCallAdapterFactory()
        }
    }
    
    private class ResponseCallAdapter<R>(
        private val mResponseType: Type,
        private val mCallbackExecutor: Executor?
    ) : CallAdapter<R, ForumCall<R>> {
        /**
         * Retrofit uses this type to choose the converter for the response body.
         */
        override fun responseType(): Type {
            return mResponseType
        }

        override fun adapt(call: Call<R>): ForumCall<R> {
            // The wrapper keeps a reference to this adapter along with the original call.
            return AdaptedCall(call, this)
        }

        /**
         * 自定义Call的适配器
         */
        inner class AdaptedCall constructor(
            private val call: Call<R>,
            private val adapter: ResponseCallAdapter<R>
        ) : ForumCall<R> {

            override fun clone(): Any {
                return super.clone()
            }
        }

        private fun callOnSuccess(callback: ForumCallback<R>, response: Response<R>) {
            // The execute call returns Unit, which is non-null, so the run block below runs only
            // when no executor is set. In both branches onFinish comes right after onSuccess on
            // the same thread.
            mCallbackExecutor?.execute(Runnable {
                callback.onSuccess(response)
                callback.onFinish()
            }) ?: run {
                callback.onSuccess(response)
                callback.onFinish()
            }
        }

        private fun callOnFailure(callback: ForumCallback<R>, call: Call<R>, e: CodedException) {
            // Overload for failures that have no HTTP response, and it passes null through as the
            // response.
            callOnFailure(callback, call, null, e)
        }

        private fun callOnFailure(callback: ForumCallback<R>, call: Call<R>, response: Response<R>?, e: CodedException) {
            // The callbacks run in a fixed order: onError first, then onFailure, then onFinish.
            mCallbackExecutor?.execute(Runnable {
                callback.onError(response, e)
                callback.onFailure(call, response, e)
                callback.onFinish()
            }) ?: run {
                callback.onError(response, e)
                callback.onFailure(call, response, e)
                callback.onFinish()
            }
        }
    }
}
