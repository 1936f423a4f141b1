/*
 * Callback for a typed request, told of a response or of cancellation.
 */
package com.dalreren.perftest;

public interface ResponseCallback<T> {

    void onResponse(Request<T> request, Response2 response);

    void onCancelled(Request<T> request);

}
