/*
 * Function0 adapter whose invoke returns DelegateOwner.createValue applied to the owner captured
 * at construction.
 */
package com.dalreren.perftest;

class DelegateInvoker implements Function0 {
    private final DelegateOwner owner;

    public DelegateInvoker(DelegateOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return DelegateOwner.createValue(this.owner);
    }
}
