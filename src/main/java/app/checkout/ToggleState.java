/*
 * Holds one mutable boolean flag, false until set, with a getter and a setter.
 */
package app.checkout;

public class ToggleState {
   private boolean enabled;
   public boolean getEnabled() {
      return this.enabled;
   }
   public void setEnabled(boolean closed) {
      this.enabled = closed;
   }
}
