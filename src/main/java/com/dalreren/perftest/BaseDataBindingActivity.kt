package com.dalreren.perftest

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDataBindingActivity : AppCompatActivity() {

    protected open fun handleSpecialLayout() {

    }

    protected var mBinding: ViewDataBinding? = null
    protected abstract val dataBindingConfig: DataBindingConfig?
    abstract val layoutId: Int
    protected abstract fun beforeInitView()
    protected abstract fun afterInitView(savedInstanceState: Bundle?)
    protected open val statusBarStyle: SystemBarStyle?
        get() = null

    protected open val navigationBarStyle: SystemBarStyle?
        get() = null

    protected open fun generateViewDataBinding(): ViewDataBinding {
        return DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            this.layoutId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (statusBarStyle != null && navigationBarStyle != null) {
            applyStyles(statusBarStyle!!, navigationBarStyle!!)
        } else if (statusBarStyle != null) {
            applyStyles(statusBarStyle = statusBarStyle!!)
        } else if (navigationBarStyle != null) {
            applyStyles(navigationBarStyle = navigationBarStyle!!)
        } else {
            applyStyles()
            if (Build.VERSION.SDK_INT >= 29) {
                window.setNavigationBarContrastEnforced(false)
            }
        }
        super.onCreate(savedInstanceState)
        beforeInitView()
        val binding: ViewDataBinding = generateViewDataBinding()
        binding.lifecycleOwner = this
        this.dataBindingConfig?.let {
            val mBindingParams = it.bindingVariables
            var i = 0
            val length: Int = mBindingParams.size()
            while (i < length) {
                binding.setVariable(mBindingParams.keyAt(i), mBindingParams.valueAt(i))
                i++
            }
        }
        this.mBinding = binding
        handleSpecialLayout()
        afterInitView(savedInstanceState)
    }

}
