/*
 * Wraps a Function0; each invoke passes the supplier itself to SupplierUnwrapper.unwrap and
 * returns that result.
 */
package com.dalreren.perftest;

class SupplierAdapter implements Function0 {

    private final Function0 supplier;

    public SupplierAdapter(Function0 supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object invoke() {
        return SupplierUnwrapper.unwrap(supplier);
    }
}
