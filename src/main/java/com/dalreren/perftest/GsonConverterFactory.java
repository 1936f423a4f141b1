/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with one
 * shared Gson instance. The no-argument create builds a Gson with HTML escaping disabled.
 */
package com.dalreren.perftest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    private Gson gson;

    public static GsonConverterFactory create() {
        // With escaping disabled, characters such as <, > and & are written literally, not as
        // unicode escapes.
        return create(new GsonBuilder().disableHtmlEscaping().create());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved once per request type when the converter is created, then passed
        // in raw form.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Receives the Type itself rather than a pre-resolved adapter.
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
