/*
 * Keeps the notification title, reminder name and description as static values, and exposes one
 * shared NotificationStrings instance whose methods call back into these statics. Title and
 * reminder name are constants, while description can be replaced at runtime.
 */
package app.notifications;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class NotificationStringsHolder {

  @NotNull
  public static final NotificationStrings instance = new NotificationStrings((DefaultConstructorMarker)null);
  @NotNull
  private static final String Title = "Push Notifications";
  @NotNull
  private static final String ReminderName = "Order Reminder";
  @NotNull
  public static final String getReminderName() {
    return NotificationStringsHolder.ReminderName;
  }

  @NotNull
  private static String description = "Receive a push notification when your current order needs to be placed soon for best delivery.";
  @NotNull
  public static final String getDescription() {
    return NotificationStringsHolder.description;
  }

  @NotNull
  public static final String getTitle() {
    return NotificationStringsHolder.Title;
  }

  /**
   * The change is process-wide and shows at once through getDescription and every
   * NotificationStrings instance.
   */
  public static final void setDescription(@NotNull String description) {
    NotificationStringsHolder.description = description;
  }

}
