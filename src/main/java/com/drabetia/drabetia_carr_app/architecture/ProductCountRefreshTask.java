/*
 * Behaves the same as ProductCountRefreshRunnable: each run calls refreshProductCount on the held
 * activity.
 */
package com.drabetia.drabetia_carr_app.architecture;

class ProductCountRefreshTask implements Runnable {
    final MainActivity activity;
    ProductCountRefreshTask(MainActivity activity) { this.activity = activity; }
    @Override
    public void run() { this.activity.refreshProductCount(); }
}
