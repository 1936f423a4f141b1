/*
 * Abstract data-binding base for an input layout that exposes a title, an edit field, a counter
 * and a submit button. Subclasses store the view model through setViewModel and bind it to these
 * views.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;

public abstract class InputBinding extends ViewDataBinding {
  public final TextView titleView;

  public final AppCompatEditText inputField;

  public final TextView counterView;
  
  public final COUIButton submitButton;
  

  protected CommonViewModel viewModel;


  /**
   * The local field count is passed to ViewDataBinding unchanged; the four views are stored in
   * public final fields.
   */
  protected InputBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView,
      AppCompatEditText inputField, TextView counterView, COUIButton submitButton) {
    super(_bindingComponent,_root,_localFieldCount);

    this.titleView = titleView;
    this.inputField = inputField;

    this.counterView = counterView;
    this.submitButton = submitButton;

  }

  public abstract void setViewModel(CommonViewModel viewModel);
}
