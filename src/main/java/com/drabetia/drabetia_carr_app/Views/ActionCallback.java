/*
 * Callback with one no-argument method, onAction, which implementers run as an action.
 */
package com.drabetia.drabetia_carr_app.Views;

public interface ActionCallback
{

    public abstract void onAction();
}
