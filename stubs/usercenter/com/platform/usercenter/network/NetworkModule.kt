package com.platform.usercenter.network

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.platform.usercenter.network.header.UCDefaultBizHeader
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type

/**
 * Stand-in for the vendor user-centre SDK's network setup (usercenter network): a Retrofit for the
 * server URL with JSON bodies, the first interceptors ahead of the business header and the last
 * ones after it. The server answers in an envelope, {"code", "msg", "data"}: code 200 gives the
 * data, any other fails the call with msg.
 */
class NetworkModule private constructor(private val builder: Builder) {

    fun provideNormalRetrofit(): Retrofit {
        val client = OkHttpClient.Builder().apply {
            builder.firstInterceptors.forEach { addInterceptor(it) }
            addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("X-BusinessSystem", builder.bizHeader.businessSystem())
                        .build()
                )
            }
            builder.lastInterceptors.forEach { addInterceptor(it) }
        }.build()
        return Retrofit.Builder()
            .baseUrl(builder.serverUrl)
            .client(client)
            .addConverterFactory(GsonFactory)
            .build()
    }

    class Builder(internal val serverUrl: String) {
        internal var bizHeader = UCDefaultBizHeader()
        internal var firstInterceptors: List<Interceptor> = emptyList()
        internal var lastInterceptors: List<Interceptor> = emptyList()
        internal var isDebug = false

        fun setBizHeaderManager(bizHeader: UCDefaultBizHeader) = apply { this.bizHeader = bizHeader }

        fun setFirstInterceptorList(interceptors: List<Interceptor>) = apply { firstInterceptors = interceptors }

        fun setLastInterceptorList(interceptors: List<Interceptor>) = apply { lastInterceptors = interceptors }

        fun setIsDebug(isDebug: Boolean) = apply { this.isDebug = isDebug }

        fun build() = NetworkModule(this)
    }

    private object GsonFactory : Converter.Factory() {
        private val gson = Gson()
        private val json = "application/json; charset=UTF-8".toMediaType()

        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit,
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            val envelope = body.use { JsonParser.parseReader(it.charStream()).asJsonObject }
            if (envelope.get("code")?.asInt != 200) throw IOException(envelope.get("msg")?.takeIf { !it.isJsonNull }?.asString)
            gson.fromJson<Any?>(envelope.get("data"), type)
        }

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit,
        ): Converter<*, RequestBody> = Converter<Any?, RequestBody> { value ->
            gson.toJson(value, type).toRequestBody(json)
        }
    }
}
