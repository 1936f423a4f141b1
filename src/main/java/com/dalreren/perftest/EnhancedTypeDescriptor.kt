/*
 * Singleton TypeDescriptor whose source, type and argument accessors all throw, so only its
 * identity and fixed toString are usable.
 */
package com.dalreren.perftest

internal object EnhancedTypeDescriptor : TypeDescriptor {
  override fun getSource(): SourceElement = throwNoMethods()

  override fun getType(): KotlinTypeBase = throwNoMethods()

  override fun getValueArguments(): Map<Name, ValueHolder<*>> = throwNoMethods()

  override fun toString(): String = "[EnhancedType]"

  /**
   * Returns Nothing, so every override above can use it whatever its declared type.
   */
  private fun throwNoMethods(): Nothing = error("No methods should be called on this descriptor. Only its presence matters")

}
