/*
 * Gives instance-style access to NotificationStringsHolder's static strings. Every getter and
 * setDescription delegates to the holder, so every NotificationStrings object reads and writes the
 * same shared values.
 */
package app.notifications;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class NotificationStrings {

  private NotificationStrings() {

  }

  public String getReminderName() {
    return NotificationStringsHolder.getReminderName();
  }

  public String getDescription() {
    return NotificationStringsHolder.getDescription();
  }

  public String getTitle() {
    return NotificationStringsHolder.getTitle();
  }

  /**
   * The new description is seen through every instance and through the holder's static getter.
   */
  public void setDescription(@NotNull String description) {
    NotificationStringsHolder.setDescription(description);
  }

  // Lets the holder create its shared instance while the no-arg constructor stays private.
  public NotificationStrings(DefaultConstructorMarker marker) {
    this();
  }
}
