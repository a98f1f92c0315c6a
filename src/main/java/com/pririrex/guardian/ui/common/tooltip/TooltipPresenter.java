/*
 * Contract for showing a text tooltip under an anchor view, optionally with a touch listener, and
 * for dismissing it.
 */
package com.pririrex.guardian.ui.common.tooltip;

import android.view.View;

public interface TooltipPresenter {

    void show(View anchorView, String message);

    void showWithListener(View anchorView, String message,
                          View.OnTouchListener onTouchListener);

    void dismiss();

    void dismissIfAnchored(View view);
}
