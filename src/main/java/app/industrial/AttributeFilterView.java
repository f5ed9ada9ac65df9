/*
 * Builds the UI pieces for filtering one attribute of an IndustrialSpecIndex. These are a result
 * list fed by an AttributeQuerySession, sections made of a title, image, description and link row,
 * and one bordered entry per GroupedView. The session is created once in the constructor from the
 * same name and index, and each draw method reads either from it or from its own arguments. The
 * static access$ bridges let this package's lambda objects call the private draw and tracking
 * methods and read the callback and session. applySelection and resetSelection forward to the
 * session's start and cancel.
 */
package app.industrial;

import androidx.compose.ui.platform.v2_2;

import app.analytics.AnalyticsEvents;
import app.components.LoadingIndicatorKt;
import app.components.RemoteImageKt;
import app.components.SectionDescriptionKt;
import app.components.SectionTitleKt;
import app.components.VerticalSpacerKt;
import app.data.ThumbnailImage;
import app.ui.AppUtils;

import b0.i2_2;
import b0.n4_2;
import b0.o3_2;
import b0.r3_2;

import com.drabetia.drabetia_carr_app.R;

import java.util.ArrayList;

import layout.j1_2;
import layout.n2_2;
import layout.w1_2;

public final class AttributeFilterView {
    private final String attributeName;
    /**
     * Stored only to be handed out through access$getDismissCallback; nothing in this class
     * invokes it.
     */
    private final kotlin.jvm.functions.Function0 dismissCallback;
    /**
     * Read only for its id, which goes into analytics events; a null id is sent as null.
     */
    private final IndustrialSpecIndex queryData;
    /**
     * One session per view, built from the same attribute name and index the view holds.
     */
    private final AttributeQuerySession viewModel;

    public AttributeFilterView(String attributeName, IndustrialSpecIndex queryData, kotlin.jvm.functions.Function0 dismissCallback) {
        this.attributeName = attributeName;
        this.queryData = queryData;
        this.dismissCallback = dismissCallback;
        // Created here rather than passed in, so each view owns its session and applySelection and
        // resetSelection act on this instance alone.
        this.viewModel = new AttributeQuerySession(attributeName, queryData);
    }

    // Accessors used by the composable lambda classes of this package.
    public static final void access$drawOptionButton(AttributeFilterView view, GroupedView groupedView, b0.q_2 composer, int changed) {
        view.drawOptionButton(groupedView, composer, changed);
    }

    public static final void access$drawRangeValue(AttributeFilterView view, ThumbnailImage image, b0.q_2 composer, int changed) {
        view.drawRangeValue(image, composer, changed);
    }

    public static final void access$drawFilterSection(AttributeFilterView view, String title, ThumbnailImage image, String description, SiblingLinkPresenter linkPresenter, b0.q_2 composer, int changed) {
        view.drawFilterSection(title, image, description, linkPresenter, composer, changed);
    }

    public static final kotlin.jvm.functions.Function0 access$getDismissCallback(AttributeFilterView view) {
        return view.dismissCallback;
    }

    /**
     * Gives lambda classes the same session instance that drawValueList reads, so their calls see
     * the same results.
     */
    public static final AttributeQuerySession access$getViewModel(AttributeFilterView view) {
        return view.viewModel;
    }

    /**
     * trackFilterSelection is private, so this bridge is the only way code outside the class
     * reaches it.
     */
    public static final void access$trackFilterSelection(AttributeFilterView view, String title, SiblingLinkPresenter linkPresenter, ThumbnailImage image) {
        view.trackFilterSelection(title, linkPresenter, image);
    }

    /**
     * Lays out one section from top to bottom. It draws the title with a 2.5 spacer when the title
     * is non-empty, then the image through drawRangeValue, then the description when non-empty,
     * then a row holding drawSelectionItem when the presenter has a link. changed packs
     * per-argument flags in slots three bits apart, in argument order.
     */
    private final void drawFilterSection(String title, ThumbnailImage image, String description, SiblingLinkPresenter linkPresenter, b0.q_2 parentComposer, int changed) {
        b0.q_2 composer = parentComposer.z(-1377698120);
        n0.n_2 companion = n0.r_2.i;
        n0.r_2 modifier = n2_2.m(j1_2.g(companion, u1.j_2.m(10)), 0.0F, 1, null);
        composer.g(-1113031299);
        v.r_2 arrangement = v.r_2.a;
        v.q_2 verticalArrangement = arrangement.d();
        n0.a_2 alignment = n0.d_2.a;
        n0.b_2 horizontalAlignment = alignment.e();
        Integer zero = 0;
        b1.i0_2 columnPolicy = v.l0_2.a(verticalArrangement, horizontalAlignment, composer, 0);
        composer.g(1376089335);
        u1.f_2 density = (u1.f_2) composer.L(v2_2.d());
        u1.t_2 layoutDirection = (u1.t_2) composer.L(v2_2.f());
        c1.e_2 nodeCompanion = c1.f_2.e;
        kotlin.jvm.functions.Function0 nodeFactory = nodeCompanion.a();
        kotlin.jvm.functions.Function3 content = b1.e0_2.a(modifier);
        // The same emission sequence is used for the row below: check M's type, C, then h with the
        // factory when t() holds or w otherwise, J, then set policy, density and layout direction
        // through n4_2.c, k, and finally invoke content.
        if (!(composer.M() instanceof b0.g_2)) {
            b0.n_2.c();
        }
        composer.C();
        if (composer.t()) {
            composer.h(nodeFactory);
        } else {
            composer.w();
        }
        composer.J();
        b0.q_2 updater = n4_2.a(composer);
        n4_2.c(updater, columnPolicy, nodeCompanion.d());
        n4_2.c(updater, density, nodeCompanion.b());
        n4_2.c(updater, layoutDirection, nodeCompanion.c());
        composer.k();
        content.invoke(r3_2.a(r3_2.b(composer)), composer, zero);
        composer.g(2058660585);
        composer.g(276693241);
        v.o0_2 columnScope = v.o0_2.a;
        // Each branch, including the empty one, calls g with its own key and then H, so the calls
        // stay paired whichever way the test goes; an empty title drops both heading and spacer.
        if (title.length() > 0) {
            composer.g(99683108);
            SectionTitleKt.SectionTitle(title, composer, changed & 14);
            VerticalSpacerKt.VerticalSpacer(2.5, composer, 6, 0);
            composer.H();
        } else {
            composer.g(99683194);
            composer.H();
        }
        // Image flags sit in the second slot of changed, so (changed >> 3) & 14 moves them to the
        // first slot, and 64 is OR-ed in. With changed = 146 (binary 10010010), title gets 146 &
        // 14 = 2, image (146 >> 3) & 14 = 2, and description (146 >> 6) & 14 = 2.
        drawRangeValue(image, composer, ((changed >> 3) & 14) | 64);
        if (description.length() > 0) {
            composer.g(99683264);
            SectionDescriptionKt.SectionDescription(description, composer, (changed >> 6) & 14);
            // The extra spacer after the description is added only when a link row follows; a null
            // presenter counts as having no link.
            if (linkPresenter != null && linkPresenter.hasLink()) {
                composer.g(99683356);
                VerticalSpacerKt.VerticalSpacer(0.0, composer, 0, 1);
                composer.H();
            } else {
                composer.g(99683408);
                composer.H();
            }
            composer.H();
        } else {
            composer.g(99683422);
            composer.H();
        }
        // Repeats the link test on its own, so a presenter with a link gets its row even when the
        // description is empty.
        if (linkPresenter != null && linkPresenter.hasLink()) {
            composer.g(99683479);
            n0.r_2 rowModifier = n2_2.m(companion, 0.0F, 1, null);
            n0.c_2 verticalAlignment = alignment.c();
            v.j_2 horizontalArrangement = arrangement.b();
            composer.g(-1989997546);
            b1.i0_2 rowPolicy = w1_2.b(horizontalArrangement, verticalAlignment, composer, 0);
            composer.g(1376089335);
            u1.f_2 rowDensity = (u1.f_2) composer.L(v2_2.d());
            u1.t_2 rowLayoutDirection = (u1.t_2) composer.L(v2_2.f());
            kotlin.jvm.functions.Function0 rowNodeFactory = nodeCompanion.a();
            kotlin.jvm.functions.Function3 rowContent = b1.e0_2.a(rowModifier);
            if (!(composer.M() instanceof b0.g_2)) {
                b0.n_2.c();
            }
            composer.C();
            if (composer.t()) {
                composer.h(rowNodeFactory);
            } else {
                composer.w();
            }
            composer.J();
            b0.q_2 rowUpdater = n4_2.a(composer);
            n4_2.c(rowUpdater, rowPolicy, nodeCompanion.d());
            n4_2.c(rowUpdater, rowDensity, nodeCompanion.b());
            n4_2.c(rowUpdater, rowLayoutDirection, nodeCompanion.c());
            composer.k();
            rowContent.invoke(r3_2.a(r3_2.b(composer)), composer, zero);
            composer.g(2058660585);
            composer.g(-326682743);
            // Title keeps slot 0 and 4160 adds fixed bits. changed << 3 & 896 moves the image
            // flags from slot 1 (bits 4-6) to slot 2 (bits 7-9), where image sits in
            // drawSelectionItem's arguments. An image flag of 2 arrives as 16 and leaves as 128.
            drawSelectionItem(title, linkPresenter, image, composer, (changed & 14) | 4160 | (changed << 3 & 896));
            composer.H();
            composer.H();
            composer.I();
            composer.H();
            composer.H();
            VerticalSpacerKt.VerticalSpacer(0.0, composer, 0, 1);
            composer.H();
        } else {
            composer.g(99683902);
            composer.H();
        }
        composer.H();
        composer.H();
        composer.I();
        composer.H();
        composer.H();
        // When P yields a scope, it is given an ItemContentAction built from this view and all six
        // arguments of this call.
        o3_2 scope = composer.P();
        if (scope != null) {
            scope.a(new ItemContentAction(this, title, image, description, linkPresenter, changed));
        }
    }

    /**
     * True only when all checks pass: non-null, a non-empty src, and height and width both above
     * zero. An image 0 wide, for example, gives false, so drawRangeValue draws nothing and
     * analytics reports no image.
     */
    private final boolean hasValidRange(ThumbnailImage image) {
        return image != null && image.getSrc().length() > 0 && image.getHeight() > 0 && image.getWidth() > 0;
    }

    /**
     * Records the selection first and then dismisses the presenter with a ClearAction bound to
     * this view. linkPresenter must be non-null, since getLinkId and dismiss are called on it
     * directly.
     */
    private final void trackFilterSelection(String title, SiblingLinkPresenter linkPresenter, ThumbnailImage image) {
        AnalyticsEvents analytics = AnalyticsEvents.instance;
        String attribute = this.attributeName;
        boolean hasImage = hasValidRange(image);
        Long queryId = this.queryData.getId();
        // Long ids are turned into Float for the event, and a null id stays null rather than
        // becoming zero.
        Float queryValue = queryId != null ? Float.valueOf(queryId.floatValue()) : null;
        Long linkId = linkPresenter.getLinkId();
        // The category string is fixed for every event from this view, and the fifth argument is
        // passed as false.
        AnalyticsEvents.selectSpec$default(attribute, title, "industrial information", hasImage, false, queryValue,
                linkId != null ? Float.valueOf(linkId.floatValue()) : null, null, null, null, null, null, null, null,
                null, 32640, null);
        linkPresenter.dismiss(new ClearAction(this));
    }

    /**
     * Starts the session whose results drawValueList reads.
     */
    public final void applySelection() {
        this.viewModel.start();
    }

    /**
     * Emits the clickable element of the link row. A click goes to a LinkClickAction built from
     * title, model and image, the color comes from R.color.color_green, and the content is a
     * CountButtonContent over the same model.
     */
    public final void drawSelectionItem(String title, SiblingLinkPresenter model, ThumbnailImage image, b0.q_2 parentComposer, int changed) {
        b0.q_2 composer = parentComposer.z(-287309751);
        z.i_2.a(new LinkClickAction(this, title, model, image), null, false, null, null, null, null,
                z.b_2.a.a(f1.b_2.a(R.color.color_green, composer, 0), s0.h0_2.b.h(), 0L, 0L, composer, 32768, 12), null,
                i0.f_2.b(composer, -819891797, true, new CountButtonContent(model)), composer, 805306368, 382);
        o3_2 scope = composer.P();
        if (scope != null) {
            scope.a(new SiblingRefreshContent(this, title, model, image, changed));
        }
    }

    /**
     * Draws the result list. The values are read from the session when this runs and handed to
     * ListContent, while a separate count state decides the loading indicator and filler spacer.
     */
    public final void drawValueList(b0.q_2 parentComposer, int changed) {
        b0.q_2 composer = parentComposer.z(-1295614694);
        // Cast to ArrayList, so the session's results value must be an ArrayList, or this throws
        // ClassCastException.
        ArrayList values = (ArrayList) this.viewModel.getResults().getValue();
        // The state comes from k0.g_2.b with no input keys and a StateProvider bound to this view;
        // its value is read later as a Number.
        i2_2 resultCount = (i2_2) k0.g_2.b(new Object[0], null, null, new StateProvider(this), composer, 8, 6);
        composer.g(-1990474327);
        n0.n_2 companion = n0.r_2.i;
        b1.i0_2 boxPolicy = v.b0_2.h(n0.d_2.a.g(), false, composer, 0);
        composer.g(1376089335);
        u1.f_2 density = (u1.f_2) composer.L(v2_2.d());
        u1.t_2 layoutDirection = (u1.t_2) composer.L(v2_2.f());
        c1.e_2 nodeCompanion = c1.f_2.e;
        kotlin.jvm.functions.Function0 nodeFactory = nodeCompanion.a();
        kotlin.jvm.functions.Function3 content = b1.e0_2.a(companion);
        if (!(composer.M() instanceof b0.g_2)) {
            b0.n_2.c();
        }
        composer.C();
        if (composer.t()) {
            composer.h(nodeFactory);
        } else {
            composer.w();
        }
        composer.J();
        b0.q_2 updater = n4_2.a(composer);
        n4_2.c(updater, boxPolicy, nodeCompanion.d());
        n4_2.c(updater, density, nodeCompanion.b());
        n4_2.c(updater, layoutDirection, nodeCompanion.c());
        composer.k();
        content.invoke(r3_2.a(r3_2.b(composer)), composer, 0);
        composer.g(2058660585);
        composer.g(-1253629305);
        v.c0_2 boxScope = v.c0_2.a;
        // LoadingIndicator receives true exactly when the count is 0.
        LoadingIndicatorKt.LoadingIndicator(((Number) resultCount.getValue()).intValue() == 0, composer, 0);
        androidx.compose.foundation.lazy.j_2.a(n2_2.i(companion, 0.0F, 1, null), null, null, false, null, null, null,
                new ListContent(values, this), composer, 6, 126);
        // While the count is 0, a spacer of AppUtils.getScreenHeight() follows the list. Once the
        // count is non-zero, only an empty keyed group is emitted in its place.
        if (((Number) resultCount.getValue()).intValue() == 0) {
            composer.g(-156440701);
            VerticalSpacerKt.VerticalSpacer(AppUtils.getScreenHeight(), composer, 0, 0);
            composer.H();
        } else {
            composer.g(-156440623);
            composer.H();
        }
        composer.H();
        composer.H();
        composer.I();
        composer.H();
        composer.H();
        o3_2 scope = composer.P();
        if (scope != null) {
            scope.a(new ItemRetryContent(this, changed));
        }
    }

    /**
     * Cancels the session started by applySelection.
     */
    public final void resetSelection() {
        this.viewModel.cancel();
    }

    /**
     * Draws the remote image and a spacer only when hasValidRange accepts the image; otherwise the
     * keyed group is emitted empty and nothing appears.
     */
    private final void drawRangeValue(ThumbnailImage image, b0.q_2 parentComposer, int changed) {
        b0.q_2 composer = parentComposer.z(-1416228316);
        if (hasValidRange(image)) {
            composer.g(-1416228214);
            if (image == null) {
                composer.g(-953401673);
            } else {
                composer.g(-1416228214);
                // src, width and height are passed straight from the image, already checked to be
                // non-empty and positive.
                RemoteImageKt.RemoteImage(image.getSrc(), image.getWidth(), image.getHeight(), composer, 0);
                VerticalSpacerKt.VerticalSpacer(0.0, composer, 0, 1);
            }
            composer.H();
            composer.H();
        } else {
            composer.g(-1416228098);
            composer.H();
        }
        o3_2 scope = composer.P();
        if (scope != null) {
            scope.a(new DetailContent(this, image, changed));
        }
    }

    /**
     * Emits one full-width entry for a group, with 10 of padding, the shape from w.h_2.a(2) and a
     * 0.2-wide border. It uses a ProductSetClickAction for the group as its first argument and
     * ItemCardContent over the same group as its content.
     */
    private final void drawOptionButton(GroupedView groupedView, b0.q_2 parentComposer, int changed) {
        b0.q_2 composer = parentComposer.z(-1298490093);
        n0.r_2 modifier = j1_2.g(n2_2.m(n0.r_2.i, 0.0F, 1, null), u1.j_2.m(10));
        w.g_2 shape = w.h_2.a(2);
        s.o_2 border = s.p_2.a(u1.j_2.m((float) 0.2), s0.h0_2.b.c());
        z.k_2.a(new ProductSetClickAction(this, groupedView), modifier, shape, 0L, 0L, border, 0.0F, null, null, false, null, null,
                i0.f_2.b(composer, -819890552, true, new ItemCardContent(this, groupedView)), composer, 48, 384, 4056);
        o3_2 scope = composer.P();
        if (scope != null) {
            scope.a(new ListItemContent(this, groupedView, changed));
        }
    }
}
