/*
 * Asks the owning ContactUsFragment to reload when the network connection reestablished action
 * arrives; ContactUsFragment registers it for that action only.
 */
package app.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReconnectReceiver extends BroadcastReceiver {
  final ContactUsFragment owner;

  ReconnectReceiver(final ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (intent.getAction().equals("network connection reestablished")) {
      owner.reloadIfOnline();
    }
  }
}
