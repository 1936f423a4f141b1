/*
 * Stand-in for the vendor UI kit's keyboard callback (com.coui.appcompat.panel.ImeVisibilityCallback):
 * hears the soft keyboard showing and hiding while a sticker sheet is open.
 */
package com.coui.appcompat.panel;

public interface ImeVisibilityCallback {
    void onVisibilityChanged(boolean isVisible);
}
