package com.drabetia.drabetia_carr_app.Views;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener
    implements android.view.View.OnTouchListener
{
    final FloatingLabelTextFieldView view;

    public boolean onTouch(View view1, MotionEvent motionevent)
    {
        // 1 is ACTION_UP. Every other action returns false, leaving normal handling in place.
        if(motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            android.graphics.drawable.Drawable aclosebutton[] = view.editText.getCompoundDrawables();
            boolean flag = false;
            if(view.editText.length() > 0)
            {
                // Hits when the raw X, taken relative to the field's position on screen, is at or
                // right of the icon's left edge (width − right padding − icon width). Index 2 is the right drawable.
                int alocation[] = new int[2];
                view.editText.getLocationOnScreen(alocation);
                boolean flag2 = motionevent.getRawX() - alocation[0] >= view.editText.getWidth() - view.editText.getPaddingRight() - aclosebutton[2].getBounds().width();
                flag = false;
                if(flag2)
                {
                    view.editText.setText("");
                    flag = true;
                }
            }
            // Returning true consumes the release after the text is cleared.
            return flag;
        } else
        {
            return false;
        }
    }

    ClearTextTouchListener(FloatingLabelTextFieldView drabetia_carr_app_views_floatinglabeltextfieldview)
    {
        view = drabetia_carr_app_views_floatinglabeltextfieldview;
    }
}
