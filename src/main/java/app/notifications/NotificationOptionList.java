/*
 * Builds the list of notification settings. The constructor adds exactly one entry, for the
 * next-day delivery ordering option. Its name comes from the shared strings instance and its
 * enabled flag from NotificationPrefs.
 */
package app.notifications;

import java.util.ArrayList;
import java.util.List;

import app.notifications2.DeliveryOption;
import app.notifications2.NotificationPrefs;

import org.jetbrains.annotations.NotNull;

public final class NotificationOptionList {
  @NotNull
  private final List options;

  public NotificationOptionList() {
    super();
    this.options = new ArrayList();

    DeliveryOption type = DeliveryOption.placeOrderForNextDayDelivery;

    // The stored preference is read once, at construction, so later preference changes do not
    // reach an existing list.
    boolean enabled = NotificationPrefs.Companion.isNotificationEnabled(type);
    NotificationOption option = new NotificationOption(NotificationStringsHolder.instance.getReminderName(), enabled, type);
    this.options.add(option);
  }

  @NotNull
  public final List<NotificationOption> getOptions() {
    // Returns the live list, not a copy.
    return this.options;
  }
}
