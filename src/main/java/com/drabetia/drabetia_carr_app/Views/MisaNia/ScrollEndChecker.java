/*
 * Polls the container every 100 ms and ends the scroll once its last recorded scroll change is
 * more than 100 ms old.
 */
package com.drabetia.drabetia_carr_app.Views.MisaNia;

final class ScrollEndChecker
  implements Runnable
{
  final MisaNiaScrollableContainer container;
  
  public ScrollEndChecker(MisaNiaScrollableContainer paramMisaNiaScrollableContainer)
  {
    container = paramMisaNiaScrollableContainer;
  }
  
  public void run()
  {
    // Scrolling counts as finished once no scroll event arrived for 100 ms
    if ((int)System.currentTimeMillis() - MisaNiaScrollableContainer.getLastScrollTime(container) > 100)
    {
      // Back to -1 so that the next scroll change posts a fresh checker.
      MisaNiaScrollableContainer.setLastScrollTime(container, -1);
      MisaNiaScrollableContainer.finishScroll(container);
      return;
    }
    // Still moving: the same instance is posted again rather than a new one.
    container.postDelayed(this, 100L);
  }
}
