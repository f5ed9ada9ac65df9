/*
 * Two-argument lambda that draws its sheet's value list through drawValueList with flag 8, unless
 * changed and composer.D() allow the draw to be skipped.
 */
package app.industrial;

final class FilterContentComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final IndustrialInfoBottomSheet this$0;

    FilterContentComposable(IndustrialInfoBottomSheet industrialInfoBottomSheet) {
        super(2);
        this.this$0 = industrialInfoBottomSheet;
    }

    public final void drawContent(b0.q_2 composer, int changed) {
        // (changed & 11) ^ 2 is zero only when changed & 11 equals 2. So changed = 2 or 6 may
        // skip, while changed = 3 always draws.
        if (((changed & 11) ^ 2) == 0 && composer.D()) {
            composer.f();
        } else {
            this.this$0.getViewModel().drawValueList(composer, 8);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        drawContent((b0.q_2) composer, ((Number) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
