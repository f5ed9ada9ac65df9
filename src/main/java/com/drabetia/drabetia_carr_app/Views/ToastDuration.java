/*
 * Two-value enum for how long a toast is shown: SHORT or LONG.
 */
package com.drabetia.drabetia_carr_app.Views;

public enum ToastDuration
{
    SHORT,
    LONG
}
