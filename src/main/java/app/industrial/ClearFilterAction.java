/*
 * Zero-argument lambda bound to one IndustrialInfoBottomSheet; each invoke passes false to
 * dismissInternal for that sheet and returns Unit.
 */
package app.industrial;

/**
 * g ends up calling dismissInternal with false.
 */
final class ClearFilterAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final IndustrialInfoBottomSheet this$0;

    ClearFilterAction(IndustrialInfoBottomSheet industrialInfoBottomSheet) {
        super(0);
        this.this$0 = industrialInfoBottomSheet;
    }

    private void dismiss() {
        IndustrialInfoBottomSheet.dismissInternal(this.this$0, false);
    }

    @Override
    public Object invoke() {
        dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
