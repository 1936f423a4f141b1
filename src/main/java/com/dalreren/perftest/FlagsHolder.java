/*
 * Singleton access to a FeatureFlags instance. The static initialize and isEnabled methods forward
 * to INSTANCE.get(), which casts the value produced by a SupplierUtil-wrapped FeatureFlagsImpl.
 * initialize always returns true.
 */
package com.dalreren.perftest;

import org.checkerframework.dataflow.qual.SideEffectFree;

public final class FlagsHolder implements ValueSupplier {
    @SideEffectFree
    public static boolean initialize() {
        INSTANCE.get().initialize();
        return true;
    }

    @Override
    public final FeatureFlags get() {
        return (FeatureFlags) delegate.get();
    }

    @SideEffectFree
    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    private static final FlagsHolder INSTANCE = new FlagsHolder();
    private final ValueSupplier delegate = SupplierUtil.of(new FeatureFlagsImpl());

}
