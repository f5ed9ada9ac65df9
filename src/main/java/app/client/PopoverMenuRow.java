/*
 * One row of a sort popover menu. A SUBTITLE type inflates the subtitle layout with text only, and
 * any other type inflates the sort row layout with a FunCheckbox and a title. dismiss and
 * addLayoutListener act only while the checkbox exists and is unchecked. dismiss animates the
 * checkbox, runs the row's action and closes the popover when the animation ends;
 * addLayoutListener passes later layout passes to PopoverLayoutListener and PopoverLayoutWaiter.
 */
package app.client;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FunCheckbox;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class PopoverMenuRow {
    private final SortingMethod type;
    private final String text;
    /**
     * May be null, in which case dismiss skips running it.
     */
    private final Runnable action;
    private View view;
    private FunCheckbox checkbox;
    private TextView titleView;

    public PopoverMenuRow(SortingMethod type, String text, Runnable action) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(text, "text");
        this.type = type;
        this.text = text;
        this.action = action;

        // Subtitle rows never get a checkbox, so every checkbox-gated method below does nothing
        // for them.
        if (type != SortingMethod.SUBTITLE) {
            View view = MainActivity.getActivity().getLayoutInflater()
                    .inflate(R.layout.sort_menu_row, null);
            Intrinsics.checkNotNullExpressionValue(view, "getActivity().layoutInflater.inflate(R.layout.sort_menu_row, null)");
            this.view = view;
            // Stays null if the layout lacks the view; every use in this class null-checks it.
            checkbox = (FunCheckbox) view.findViewById(R.id.sort_method_checkbox);
            TextView titleTextView = (TextView) this.view.findViewById(R.id.sort_method_title);
            titleView = titleTextView;
            if (titleTextView != null) {
                titleTextView.setText(text);
                return;
            }

            return;
        }

        View view = MainActivity.getActivity().getLayoutInflater()
                .inflate(R.layout.sort_menu_subtitle, null);
        Intrinsics.checkNotNullExpressionValue(view, "getActivity().layoutInflater.inflate(R.layout.sort_menu_subtitle, null)");
        this.view = view;
        TextView titleTextView = (TextView) view.findViewById(R.id.sort_menu_subtitle_text);
        titleView = titleTextView;
        if (titleTextView != null) {
            titleTextView.setText(text);
        }

    }

    /**
     * Starts the checkbox's animateOn with length 300; dismiss relies on this leaving an animation
     * on the checkbox view.
     */
    private final void hideCheckbox() {
        FunCheckbox checkbox = this.checkbox;
        if (checkbox != null) {
            checkbox.animateOn(300, null);
        }

    }

    /**
     * Starts animateOff with length 300, and does nothing without a checkbox.
     */
    public final void showCheckbox() {
        FunCheckbox checkbox = this.checkbox;
        if (checkbox != null) {
            checkbox.animateOff(300, null);
        }

    }

    public final FunCheckbox getCheckbox() {
        return checkbox;
    }

    public final String getText() {
        return text;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final SortingMethod getType() {
        return type;
    }

    public final View getView() {
        return view;
    }

    /**
     * Acts only when the checkbox exists and isChecked is false; the boxed comparison treats a
     * missing checkbox as not equal to false.
     */
    public final void dismiss(Function0 dismissPopover) {
        Intrinsics.checkNotNullParameter(dismissPopover, "dismissPopover");
        FunCheckbox checkbox = this.checkbox;
        if (Intrinsics.areEqual(checkbox == null ? null : checkbox.isChecked(), false)) {
            hideCheckbox();
            Runnable action = this.action;
            if (action != null) {
                action.run();
            }

            // dismissPopover runs only from the animation end listener, so if the checkbox has no
            // animation attached at this point, this call does not dismiss the popover.
            View checkboxView = this.checkbox;
            if (checkboxView != null) {
                Animation animation = checkboxView.getAnimation();
                if (animation != null) {
                    animation.setAnimationListener(new AnimationEndTask(dismissPopover::invoke));
                }
            }
        }

    }

    /**
     * Registers only for an existing, unchecked checkbox. Each call adds another
     * PopoverLayoutListener, and PopoverLayoutWaiter removes its own listener once it finds the
     * checkbox still unchecked.
     */
    public final void addLayoutListener() {
        FunCheckbox checkbox = this.checkbox;
        if (Intrinsics.areEqual(checkbox == null ? null : checkbox.isChecked(), false)) {
            ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new PopoverLayoutListener(this));
            }

        }

    }
}
