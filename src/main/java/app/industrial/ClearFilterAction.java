package app.industrial;

/**
 * g ends up calling dismissInternal with false.
 */
final class ClearFilterAction extends cc.s_2 implements bc.a_2 {
    final IndustrialInfoBottomSheet this$0;

    ClearFilterAction(IndustrialInfoBottomSheet industrialInfoBottomSheet) {
        super(0);
        this.this$0 = industrialInfoBottomSheet;
    }

    private void dismiss() {
        IndustrialInfoBottomSheet.dismissInternal(this.this$0, false);
    }

    @Override
    public Object g() {
        dismiss();
        return ob.d0_2.a;
    }
}
