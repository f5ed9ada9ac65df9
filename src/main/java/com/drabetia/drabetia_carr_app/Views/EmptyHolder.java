/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drabetia.drabetia_carr_app.Views;

class EmptyHolder
{
}
