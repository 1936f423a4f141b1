/*
 * Cloneable list item model whose clone and getValue defer to the inherited implementations.
 */
package com.dalreren.perftest

class BulletGroupSpan : ItemViewModelContract<UnorderedListSpan>, Cloneable {
    private var count = 1
    public override fun clone(): Any = super.clone()
    override fun getValue(): Any? = super.getValue()
}
