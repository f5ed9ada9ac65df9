package app.industrial;

/**
 * Both invoke and g end up calling dismissInternal with false.
 */
final class ClearFilterAction extends cc.s_2 implements bc.a_2 {
    final IndustrialInfoBottomSheet this$0;

    ClearFilterAction(IndustrialInfoBottomSheet industrialInfoBottomSheet) {
        super(0);
        this.this$0 = industrialInfoBottomSheet;
    }

    public final void invoke() {
        IndustrialInfoBottomSheet.dismissInternal(this.this$0, false);
    }

    @Override
    public Object g() {
        invoke();
        return ob.d0_2.a;
    }
}
