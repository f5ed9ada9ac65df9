/*
 * Calls the owning WebContentFragment's reloadIfOnline when the network connection reestablished
 * action arrives; it ignores any other action.
 */
package app.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReconnectPopoverReceiver extends BroadcastReceiver {
  final WebContentFragment owner;

  ReconnectPopoverReceiver(final WebContentFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (intent.getAction().equals("network connection reestablished")) {
      owner.reloadIfOnline();
    }
  }
}
