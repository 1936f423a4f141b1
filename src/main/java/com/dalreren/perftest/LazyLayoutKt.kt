/*
 * Hosts a lazy layout whose items are composed on demand during measurement by a SubcomposeLayout,
 * with slots supplied by an ItemContentFactory. An optional prefetch state is tied to a prefetcher
 * for as long as the effect stays in composition. The item provider lambda is held in a State, so
 * remembered objects read the latest lambda.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

@Composable
fun LazyLayout(
    itemProvider: () -> LazyLayoutItemProvider,
    modifier: Modifier = Modifier,
    prefetchState: LazyLayoutPrefetchState? = null,
    measurePolicy: LazyLayoutMeasurePolicy
) {

    val itemProviderState = rememberItemProvider(itemProvider)
    ComposeContentHost { sub ->
        val itemContentFactory = remember {
            // The factory reads the provider through the state on each call, so this remembered
            // factory picks up a new provider lambda without being recreated.
            ItemContentFactory(sub) { currentItemProvider(itemProviderState) }
        }

        val subcomposeLayoutState =
            remember { SubcomposeLayoutState(SlotReusePolicyImpl(itemContentFactory)) }

        if (prefetchState != null) {
            val saveableStateHolder = prefetchState.saveableStateHolder ?: rememberSaveableStateHolder()
            // When any of these four keys changes, the previous disposer runs before a new
            // prefetcher is registered, so the old prefetcher is cancelled first.
            DisposableEffect(prefetchState, itemContentFactory, subcomposeLayoutState, saveableStateHolder) {
                prefetchState.observeLayout(
                    LazyLayoutPrefetcher(
                        itemContentFactory,
                        subcomposeLayoutState,
                        saveableStateHolder
                    )
                )
                LazyLayoutDisposer(prefetchState)
            }
        }

        SubcomposeLayout(
            subcomposeLayoutState,
            modifier.withPrefetchState(prefetchState),
        ) { constraints ->
            measureLazyLayout(itemContentFactory, measurePolicy, this, constraints)
        }
    }
}

private fun currentItemProvider(itemProviderState: State<() -> LazyLayoutItemProvider>): LazyLayoutItemProvider =
    itemProviderState.value()


private fun measureLazyLayout(
    itemContentFactory: ItemContentFactory,
    measurePolicy: LazyLayoutMeasurePolicy,
    subcomposeMeasureScope: SubcomposeMeasureScope,
    constraints: Constraints
): MeasureResult {
    // A fresh measure scope wraps the factory and the subcompose scope on every measure pass, and
    // the policy measures with it as receiver.
    val measureScope = LazyLayoutMeasureScopeImpl(itemContentFactory, subcomposeMeasureScope)
    return with(measurePolicy) { measureScope.measure(constraints) }
}
