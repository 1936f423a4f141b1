package com.dalreren.perftest

/**
 * 探索交互监听器基类
 *
 */
interface ExploreListener : CircleEventListener
