/*
 * Callback contract a view host implements to track instance and node registration, scope entry,
 * exit and disposal, and effects passed to launchEffect.
 */
package com.dalreren.perftest

interface ViewHostCallbacks {
  fun registerInstance(instance: ViewInstance)
  fun enterScope(scope: CompositionScope)
  fun exitScope(scope: CompositionScope)
  fun disposeScope(scope: CompositionScope)
  fun launchEffect(effect: () -> Unit)
  fun unregisterInstance(instance: ViewInstance)
  fun registerNode(instance: usb)
  fun unregisterNode(instance: usb)
}
