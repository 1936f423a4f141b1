/*
 * Abstract data-binding base that exposes four views of a tabbed screen: a constraint layout, a
 * state layout, a tab layout and a view pager. Subclasses supply them through the constructor, and
 * the local field count goes straight to ViewDataBinding.
 */
package com.dalreren.perftest;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.oplus.community.common.ui.widget.StateLayout;

public abstract class LayoutBindingBase extends ViewDataBinding {
  public final ConstraintLayout constraintLayout;

  public final StateLayout stateLayout;

  public final COUITabLayout tabLayout;

  public final COUIViewPager2 viewPager;

  protected LayoutBindingBase(Object bindingComponent, View view, int localFieldCount, ConstraintLayout constraintLayout, StateLayout stateLayout,
      COUITabLayout tabLayout, COUIViewPager2 viewPager) {
    super(bindingComponent, view, localFieldCount);
    this.constraintLayout = constraintLayout;
    this.stateLayout = stateLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
