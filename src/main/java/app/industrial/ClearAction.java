package app.industrial;

final class ClearAction extends cc.s_2 implements bc.a_2 {
   final AttributeFilterView owner;

   ClearAction(AttributeFilterView owner) {
      super(0);
      this.owner = owner;
   }

   /**
    * Only runs the dismiss callback; no changePageAction intent is sent.
    */
   private void perform() {
      AttributeFilterView.access$getDismissCallback(this.owner).g();
   }

   @Override
   public Object g() {
      perform();
      return ob.d0_2.a;
   }
}
