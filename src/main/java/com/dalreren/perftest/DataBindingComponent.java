package com.dalreren.perftest;

/**
 * The component handed to binding classes for instance binding adapters. The app's adapters are
 * all static, so it declares none and bindings get null.
 */
public interface DataBindingComponent {
}
