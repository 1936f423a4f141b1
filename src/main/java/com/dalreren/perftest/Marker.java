/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.dalreren.perftest;

public interface Marker {}
