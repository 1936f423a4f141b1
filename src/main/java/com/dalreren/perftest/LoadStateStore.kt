/*
 * Holds the latest CombinedLoadStates in a StateFlow and also pushes each change to registered
 * callbacks. updateLoadStates replaces the source and remote states together, while setLoadState
 * changes one load type on one side. Both go through updateState, which recomputes from the
 * current value in a compare-and-set loop and then notifies listeners. combineState derives
 * refresh, prepend and append with pickState: source states are used while there are no remote
 * states, and remote states win once they exist. Until the first update the state is null and
 * listeners receive nothing.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CopyOnWriteArrayList

class LoadStateStore {
    // 创建一个线程安全的列表用于存储监听器，CopyOnWriteArrayList 在多线程读多写少的场景下性能较好
    private val listeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    
    // 创建一个 StateFlow 用于存储当前的加载状态，初始值为 null
    private val stateFlow = MutableStateFlow<CombinedLoadStates?>(null)
    
    // 提供一个只读的状态 Flow，外部只能观察状态变化，不能直接修改
    val state: StateFlow<CombinedLoadStates?> = stateFlow.asStateFlow()

    // 添加监听器
    fun addListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
        // 如果当前已经有状态值，立即通知新添加的监听器
        stateFlow.value?.let(listener)
    }

    // 移除监听器
    fun removeListener(listener: (CombinedLoadStates) -> Unit) {
        // remove matches with equals, which for lambdas means the same function object that was
        // passed to addListener.
        listeners.remove(listener)
    }

    // 更新加载状态的入口方法
    fun updateLoadStates(sourceLoadStates: LoadStates, remoteLoadStates: LoadStates?) {
        updateState { previousState ->
            // 合并源状态和远程状态
            combineState(
                previousState = previousState,
                newSource = sourceLoadStates,
                newRemote = remoteLoadStates,
            )
        }
    }

    // 设置特定加载类型的状态（可以是源状态或远程状态）
    fun setLoadState(type: LoadType, remote: Boolean, state: LoadState) {
        updateState { previousState ->
            // 获取当前的源状态和远程状态，源状态不存在时使用默认值
            val oldSource = previousState?.source ?: LoadStates.IDLE
            // A null mediator means no remote states yet, and a source-only update keeps it null.
            val oldRemote = previousState?.mediator

            // 根据 remote 标志确定要修改的是源状态还是远程状态
            val newSource = if (remote) oldSource else oldSource.modifyState(type, state)
            // A remote update starts from the old remote states, or from IDLE if there are none,
            // so the other remote load types keep their states.
            val newRemote = if (remote) (oldRemote ?: LoadStates.IDLE).modifyState(type, state) else oldRemote

            // 合并更新后的状态
            combineState(
                previousState = previousState,
                newSource = newSource,
                newRemote = newRemote,
            )
        }
    }

    // 更新状态的核心方法，接收一个计算新状态的函数
    private fun updateState(computeNewState: (CombinedLoadStates?) -> CombinedLoadStates?) {
        // computeNewState can run more than once if another thread changes the value between the
        // read and compareAndSet, so it must only compute and not cause side effects.
        var newState: CombinedLoadStates?
        // 使用 do-while 循环确保状态更新的原子性
        do {
            // 获取当前状态值
            val oldState = stateFlow.value
            // 计算新状态
            newState = computeNewState(oldState)
            // 如果新旧状态相同，则不需要更新
            if (oldState == newState) return
            // 尝试原子地更新状态，如果失败则重试
        } while (!stateFlow.compareAndSet(oldState, newState))
        
        // 状态更新成功后，通知所有监听器
        if (newState != null) {
            // Listeners run synchronously on the thread that won the update. CopyOnWriteArrayList
            // iterates over a snapshot, so adding or removing a listener inside a callback does
            // not affect this pass.
            listeners.forEach { listener -> listener(newState) }
        }
    }

    // 合并不同来源的加载状态
    private fun combineState(
        previousState: CombinedLoadStates?,
        newSource: LoadStates,
        newRemote: LoadStates?,
    ): CombinedLoadStates {
        // 对于刷新状态，优先考虑远程状态，其次是源状态
        val newRefresh = pickState(
            previousState?.refresh ?: LoadState.NotLoading.Incomplete,
            newSource.refresh,
            newSource.refresh,
            newRemote?.refresh,
        )
        // 对于向前加载状态的处理逻辑
        val newPrepend = pickState(
            previousState?.prepend ?: LoadState.NotLoading.Incomplete,
            newSource.refresh,
            newSource.prepend,
            newRemote?.prepend,
        )
        // 对于向后加载状态的处理逻辑
        val newAppend = pickState(
            previousState?.append ?: LoadState.NotLoading.Incomplete,
            newSource.refresh,
            newSource.append,
            newRemote?.append,
        )
        // 创建并返回合并后的新状态
        return CombinedLoadStates(newRefresh, newPrepend, newAppend, newSource, newRemote)
    }

    // 根据具体逻辑选择合适的加载状态（源状态或远程状态）
    private fun pickState(
        previousState: LoadState,
        sourceRefreshState: LoadState,
        sourceState: LoadState,
        remoteState: LoadState?,
    ) = when {
        // 如果没有远程状态定义，直接使用源状态
        remoteState == null -> sourceState
        // 如果前一个状态是加载中
        previousState is LoadState.Loading -> {
            // 如果源刷新状态完成且远程状态完成，则使用远程状态
            if (sourceRefreshState is LoadState.NotLoading && remoteState is LoadState.NotLoading) {
                // For prepend and append, sourceRefreshState is the source's refresh; for refresh
                // it is the same value as sourceState. Example: previous append Loading, source
                // refresh NotLoading, remote append NotLoading gives the remote NotLoading.
                remoteState
            } else if (remoteState is LoadState.Error) {
                // 如果远程状态出错，优先显示错误状态
                remoteState
            } else {
                // Example: previous append Loading, source refresh still Loading, remote append
                // NotLoading keeps Loading until the source refresh finishes or the remote reports
                // an Error.
                previousState
            }
        }
        // 其他情况直接使用远程状态
        else -> remoteState
    }
}
