/*
 * Turns horizontal paging into vertical paging: shifting X by -t times the width cancels the
 * pager's sideways offset, and shifting Y by t times the height stacks pages vertically.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class CarouselPageTransformer implements ViewPager.PageTransformer {

    CarouselPageTransformer(final VerticalCarouselView view) {

    }

    @Override
    public void transformPage(View v, float t) {
        v.setTranslationX(v.getWidth() * -t);
        v.setTranslationY(t * v.getHeight());
    }
}
