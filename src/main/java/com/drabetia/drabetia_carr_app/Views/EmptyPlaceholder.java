/*
 * Package-private class with no fields or behavior beyond a no-argument constructor.
 */
package com.drabetia.drabetia_carr_app.Views;

class EmptyPlaceholder {

    EmptyPlaceholder() {

    }

 }
