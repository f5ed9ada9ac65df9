/*
 * A nested scroll view that reports, once a touch-driven scroll comes to rest, whether its latest
 * movement went down. Each touch down or up records scrollY and posts checkScrollEnd after
 * checkDelay. The check compares the current scrollY with the recorded one and either passes
 * scrollingDown to the BooleanCallback or records the new position and posts itself again.
 * onScrollChanged keeps scrollingDown current, so the callback gets the direction of the last
 * step.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import java.util.Objects;

import app.client.BooleanCallback;

public final class ResponsiveNestedScrollView
  extends NestedScrollView
{
  private BooleanCallback onEndScrollListener;
  private int lastScrollY;
  /**
   * Null until the first scroll change, and while it is null checkScrollEnd reports nothing. After
   * that it keeps the latest direction.
   */
  private Boolean scrollingDown;
  private final long checkDelay;
  /**
   * A single Runnable instance, reused for every post.
   */
  private Runnable scrollCheck;
  
  public ResponsiveNestedScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public ResponsiveNestedScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    // A null context or attribute set throws NullPointerException here.
    super(Objects.requireNonNull(paramContext), Objects.requireNonNull(paramAttributeSet), paramInt);
    checkDelay = 100L;
    scrollCheck = () -> checkScrollEnd(this);
  }
  
  // Reports the scroll direction once the position stopped changing, otherwise checks again later
  private static void checkScrollEnd(ResponsiveNestedScrollView paramView)
  {
    int i = paramView.getScrollY();
    // With 240 recorded and 240 now, the difference is 0 and the scroll counts as at rest; with
    // 240 recorded and 310 now, 310 is recorded and the check runs again in 100 ms.
    if (paramView.lastScrollY - i == 0)
    {
      Boolean localBoolean = paramView.scrollingDown;
      if (localBoolean != null)
      {
        BooleanCallback localCallback = paramView.onEndScrollListener;
        if (localCallback != null) {
          // Is not called when no listener is set.
          localCallback.onResult(localBoolean);
        }
      }
    }
    else
    {
      paramView.lastScrollY = paramView.getScrollY();
      paramView.postDelayed(paramView.scrollCheck, paramView.checkDelay);
    }
  }
  
  public final void setOnEndScrollListener(BooleanCallback paramBooleanCallback)
  {
    onEndScrollListener = paramBooleanCallback;
  }
  
  protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The second argument is the new vertical offset and the fourth the old one, so 300 after 260
    // gives true, while an unchanged or upward step gives false.
    scrollingDown = Boolean.valueOf(paramInt2 - paramInt4 > 0);
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    Object localObject;
    // A null event posts no check but still goes to the superclass.
    if (paramMotionEvent == null)
    {
      localObject = null;
    }
    else
    {
      localObject = Integer.valueOf(paramMotionEvent.getAction());
    }
    if (localObject != null)
    {
      // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; other actions, moves included, post
      // nothing.
      if (((Integer)localObject).intValue() == 0)
      {
        lastScrollY = getScrollY();
        // Down and up both post a check, so several checks can be pending at once, and each one
        // that runs repeats the comparison.
        postDelayed(scrollCheck, checkDelay);
      }
      else if (((Integer)localObject).intValue() == 1)
      {
        lastScrollY = getScrollY();
        postDelayed(scrollCheck, checkDelay);
      }
    }
    return super.onTouchEvent(paramMotionEvent);
  }
}
