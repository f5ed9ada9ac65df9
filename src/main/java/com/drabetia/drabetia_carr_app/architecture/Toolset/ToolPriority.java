/*
 * The two ranks a ToolsetItem is created with, as in ToolsetLayout.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

public enum ToolPriority {
  primary,
  secondary
}
