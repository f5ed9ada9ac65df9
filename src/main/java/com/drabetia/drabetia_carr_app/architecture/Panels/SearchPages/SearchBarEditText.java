/*
 * Search field that turns key presses and focus loss into ScrollHintCallback signals. The
 * constructor installs a SearchBarEditorActionListener for the keyboard's Done action and an
 * AsyncTaskRunner as text watcher, both holding this view. Back clears focus, and each outer
 * clearFocus notifies onRefresh. Enter, like Done, calls onClear and re-enables
 * HorizontalStackView gestures. The callback is optional, so each signal is skipped while it is
 * null.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.SearchPages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.search.ScrollHintCallback;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.HorizontalStackView;

public final class SearchBarEditText extends EditText {
    private ScrollHintCallback callback;

    // Guards against re-entrant clearFocus calls
    private boolean clearingFocus;

    public SearchBarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        setOnEditorActionListener(new SearchBarEditorActionListener(this));
        addTextChangedListener(new AsyncTaskRunner(this));
    }

    public final ScrollHintCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(ScrollHintCallback scrollHintCallback) {
        this.callback = scrollHintCallback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // onKeyPreIme sees Back before the soft keyboard consumes it, so releasing Back while
        // typing still clears focus; the event then continues to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void clearFocus() {
        // super.clearFocus can dispatch focus changes that call back into clearFocus; the flag
        // makes such a nested call return at once, so onRefresh fires once per outer call.
        if (!this.clearingFocus) {
            this.clearingFocus = true;
            super.clearFocus();
            ScrollHintCallback scrollHintCallback = this.callback;
            if (scrollHintCallback != null) {
                scrollHintCallback.onRefresh();
            }
            this.clearingFocus = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 67, 4 and 66 are KeyEvent.KEYCODE_DEL, KEYCODE_BACK and KEYCODE_ENTER. Delete on an
        // already empty field signals onReset, while Delete with text only edits; every key still
        // reaches super.onKeyDown.
        if (keyCode == 67 && Intrinsics.areEqual(getText().toString(), "")) {
            ScrollHintCallback scrollHintCallback = this.callback;
            if (scrollHintCallback != null) {
                scrollHintCallback.onReset();
            }
        } else if (keyCode == 4) {
            clearFocus();
        } else if (keyCode == 66) {
            ScrollHintCallback scrollHintCallback2 = this.callback;
            if (scrollHintCallback2 != null) {
                scrollHintCallback2.onClear();
            }
            HorizontalStackView.gesturesEnabled = true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
