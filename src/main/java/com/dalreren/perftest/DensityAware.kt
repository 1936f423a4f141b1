package com.dalreren.perftest

import androidx.compose.ui.unit.Density

/**
 * 响应 [Density] 变更的接口。
 */
public interface DensityAware : BaseComponent {
    /**
     * 在 [Density] 变更时调用，默认不做任何处理。
     */
    public fun onDensityChanged(density: Density) {}
}
