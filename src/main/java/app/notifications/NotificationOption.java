/*
 * Holds one notification setting: a fixed name, a delivery option and an enabled flag. Name and
 * delivery option are set once in the constructor, and only the flag can change afterwards,
 * through setEnabled.
 */
package app.notifications;

import app.notifications2.DeliveryOption;

import org.jetbrains.annotations.NotNull;

public final class NotificationOption {
  private boolean enabled;
  @NotNull
  private final String name;
  @NotNull
  private DeliveryOption type;

  public NotificationOption(@NotNull String inpNotificationName, boolean inpNotificationEnabled, @NotNull DeliveryOption inpNotificationType) {
    this.name = inpNotificationName;
    this.enabled = inpNotificationEnabled;
    this.type = inpNotificationType;
  }

  @NotNull
  public final String getName() {
    return this.name;
  }

  @NotNull
  public final DeliveryOption getType() {
    return this.type;
  }

  public final boolean getEnabled() {
    return this.enabled;
  }

  /**
   * Only assigns this object's field; nothing else is updated.
   */
  public final void setEnabled(boolean inpEnabled) {
    this.enabled = inpEnabled;
  }

}
