/*
 * Base activity that sets up edge-to-edge drawing and a data-binding content view in a fixed order
 * during onCreate. Subclasses give the layout id and the two init hooks, and may override the bar
 * styles, binding config, binding factory and handleSpecialLayout. onCreate styles the system
 * bars, calls super, runs beforeInitView, inflates the binding, sets every configured variable,
 * stores the binding in mBinding, then runs handleSpecialLayout and afterInitView, so mBinding is
 * still null inside beforeInitView.
 */
package com.dalreren.perftest

import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDataBindingActivity : AppCompatActivity() {

    protected open fun handleSpecialLayout() {

    }

    /**
     * Null until onCreate has built the binding; read it from handleSpecialLayout, afterInitView
     * or later.
     */
    protected var mBinding: ViewDataBinding? = null
    protected open fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig()
    abstract fun getLayoutId(): Int
    protected abstract fun beforeInitView()
    protected abstract fun afterInitView(savedInstanceState: Bundle?)
    protected open val statusBarStyle: SystemBarStyle?
        get() = null

    protected open val navigationBarStyle: SystemBarStyle?
        get() = null

    protected open fun generateViewDataBinding(): ViewDataBinding {
        return DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            getLayoutId()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes only the styles a subclass supplied, leaving the library defaults for the other
        // bar; navigation bar contrast is switched off only when neither style is given and the
        // API level is 29 or higher.
        if (statusBarStyle != null && navigationBarStyle != null) {
            enableEdgeToEdge(statusBarStyle!!, navigationBarStyle!!)
        } else if (statusBarStyle != null) {
            enableEdgeToEdge(statusBarStyle = statusBarStyle!!)
        } else if (navigationBarStyle != null) {
            enableEdgeToEdge(navigationBarStyle = navigationBarStyle!!)
        } else {
            enableEdgeToEdge()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setNavigationBarContrastEnforced(false)
            }
        }
        super.onCreate(savedInstanceState)
        beforeInitView()
        val binding: ViewDataBinding = generateViewDataBinding()
        // Lets LiveData used in layout expressions update with this activity's lifecycle.
        binding.lifecycleOwner = this
        getDataBindingConfig().let {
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
