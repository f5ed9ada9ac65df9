/*
 * A horizontal scroll view that tracks whether a scroll is in progress. The first scroll change
 * while idle sets the scrolling flag and posts a ScrollEndChecker 100 ms later. Every change
 * stamps lastScrollTime, and the checker reads that stamp through the static accessors, resets it
 * to -1 and clears the flag once changes stop.
 */
package com.drabetia.drabetia_carr_app.Views.MisaNia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public final class MisaNiaScrollableContainer
  extends HorizontalScrollView
{
  private boolean scrolling;
  /**
   * Holds the time of the latest scroll change in milliseconds, cut to an int, or -1 while idle.
   */
  private int lastScrollTime = -1;
  
  public MisaNiaScrollableContainer(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public static final int getLastScrollTime(MisaNiaScrollableContainer paramContainer)
  {
    return paramContainer.lastScrollTime;
  }
  
  public static final void finishScroll(MisaNiaScrollableContainer paramContainer)
  {
    paramContainer.onScrollStopped();
  }
  
  public static final void setLastScrollTime(MisaNiaScrollableContainer paramContainer, int paramInt)
  {
    paramContainer.lastScrollTime = paramInt;
  }
  
  private final void onScrollStopped()
  {
    this.scrolling = false;
  }
  
  private final void onScrollStarted()
  {
    this.scrolling = true;
  }
  
  public final boolean isScrolling()
  {
    return this.scrolling;
  }
  
  protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // -1 means no end-of-scroll check is pending yet
    if (this.lastScrollTime == -1)
    {
      onScrollStarted();
      postDelayed(new ScrollEndChecker(this), 100L);
    }
    // The cast keeps only the low 32 bits; the checker casts the same way, so int subtraction
    // still yields the right gap when the value wraps.
    this.lastScrollTime = ((int)System.currentTimeMillis());
  }
}
