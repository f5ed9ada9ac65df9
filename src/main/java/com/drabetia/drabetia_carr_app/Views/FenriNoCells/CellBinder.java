/*
 * Contract for cells filled from an item and parent width.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import app.flow.FenriNoItem;

public interface CellBinder
   {
      void bind(FenriNoItem element, int parentWidth);
   }
