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
        if(motionevent.getAction() == 1)
        {
            android.graphics.drawable.Drawable aclosebutton[] = view.editText.getCompoundDrawables();
            boolean flag = false;
            if(view.editText.length() > 0)
            {
                // Hits at raw X ≥ 0.9 × (right edge − icon width). For example, right 1000 and
                // icon 60 give 846. Index 2 is the right drawable.
                boolean flag2 = motionevent.getRawX() >= (double)(view.editText.getRight() - aclosebutton[2].getBounds().width()) * 0.9D;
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
