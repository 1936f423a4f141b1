package com.dalreren.perftest

import androidx.databinding.ViewDataBinding

/**
 * A data-binding screen whose layout binds to [VB].
 */
abstract class SustenanceActivity<VB : ViewDataBinding> : BaseActivity()

/**
 * The base the topic centre's generated Hilt base extends.
 */
abstract class BaseListActivity : SustenanceActivity<ActivityTopicListBinding>()
