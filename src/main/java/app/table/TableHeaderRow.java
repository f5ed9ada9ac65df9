/*
 * Lays out one header row of a product table from the first subsection of a sectioned item.
 * populate turns each tabular cell into a text view; for some super-header cells it also adds a
 * pair of bracket views. It records the text view ids and which brackets belong to which text
 * view, then sets the row background. onMeasure works in a fixed order: it measures the cells,
 * stretches every cell to the row height, places the brackets from the stretched cell bounds, and
 * then reports the size. measureSection predicts the same row height without building any views.
 */
package app.table;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.ui.AppUtils;

import table.CellType2;
import table.PageSection;
import table.SectionType;
import table.Sectioned;
import table.SpannedCell;

public class TableHeaderRow extends FlowTableBase {
    /**
     * Extra height added below header rows, matching the padding onMeasure adds to header models.
     */
    private static final int headerPadding = AppUtils.dpToPx(2.0F);
    /**
     * Upper limit on how much centerOffset shortens each bracket.
     */
    private final int gapSmall = AppUtils.dpToPx(2.0F);
    /**
     * Upper limit on bracket height.
     */
    private final int gapLarge = AppUtils.dpToPx(5.0F);
    private Sectioned model;
    /**
     * Ids of the text views in the order they were added. stretchRows visits only these views.
     */
    private ArrayList cellIds;
    /**
     * Maps a text view id to a Pair of its left and right bracket view ids.
     */
    private HashMap bracketPairs;

    protected TableHeaderRow(Context context) {
        super(context);
    }

    static void applyBackground(View view, Drawable backgroundDrawable) {
        view.setBackground(backgroundDrawable);
    }

    /**
     * Returns a dimension resource id rather than a pixel size. Callers resolve it through
     * getDimension or pass it on.
     */
    private static int textSizeFor(SectionType type) {
        // Based on type, return required text size.
        if (type == SectionType.PIVOT) {
            return R.dimen.size_text_tbl_val;
        }
        return R.dimen.size_text_tbl_hdr;
    }

    /**
     * Mirrors buildRows without creating views. Both use the width minus unitPx, so the predicted
     * height matches the laid-out row.
     */
    public static IntPair measureSection(FenriNoItem data, int containerWidth) {
        PageSection section = (PageSection) data;
        int sectionCount = section.getSections().size();
        if (sectionCount > 0) {
            // Only the first section is measured.
            PageSection subSection = (PageSection) section.getSections().get(0);
            int rowHeight = 0;
            ArrayList<SpannedCell> cellData = subSection.buildTabularRows(containerWidth - unitPx);
            // Each non-empty cell is laid out with StaticLayout, using the cell's getIndex() value
            // as the width. The row height is the tallest cell; for example, cells of 40 and 56 px
            // give 56.
            for (SpannedCell cell : cellData) {
                SpannableString textPlain = cell.getText();
                if (textPlain != null && textPlain.length() > 0) {
                    int size = textSizeFor(subSection.getType());
                    float textSize = MainActivity.getAppResources().getDimension(size);
                    TextPaint textPaint = AppUtils.getTextPaint(textSize);
                    StaticLayout textLayout = new StaticLayout(textPlain, textPaint, cell.getIndex(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    rowHeight = Math.max(textLayout.getHeight(), rowHeight);
                }
            }
            int h = rowHeight;
            if (subSection.getType() == SectionType.HEADER) {
                // header rows need the rowBackground drawn below... so add to the measured h
                h += headerPadding;
            }
            return new IntPair(h, containerWidth);
        }
        // With no subsections the row reports zero height.
        return new IntPair(0, containerWidth);
    }

    @Override
    public void populate(FenriNoItem data, int parentWidth) {
        this.model = (Sectioned) data;
        // Setup model, required lists etc.
        cellIds = new ArrayList();
        // New lists mean that ids from an earlier populate are not stretched or bracketed again.
        bracketPairs = new HashMap();
        buildRows(parentWidth);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Header models get headerPadding added, in step with measureSection.
        int h = measureRows(cellIds) + (model.getType() == SectionType.HEADER ? headerPadding : 0);
        // Stretching must come before layoutBrackets, because the brackets are placed from the
        // stretched cell bounds.
        stretchRows(h);
        layoutBrackets();
        setMeasuredDimension(parentWidth, h);
    }

    void buildRows(int parentWidth) {
        // Analyse section.subsections, create views for each, and stack them.
        setPadding(unitPx, 0, 0, 0);
        int subSectionCount = model.getSections().size();
        if (subSectionCount > 0) {
            // Only the first section is shown.
            PageSection section = (PageSection) model.getSections().get(0);
            ArrayList<SpannedCell> cellData = section.buildTabularRows(parentWidth - unitPx);
            if (cellData.size() > 0) {
                for (SpannedCell cell : cellData) {
                    addCell(cell, section);
                }
            }
        }
        // The background is applied even when there are no subsections or cells.
        applyRowBackground();
    }

    private void addCell(SpannedCell cellData, PageSection subSection) {
        int gravity = cellData.getCellPadding();
        // Attribute-group and UM cells in a super header are anchored to the bottom center. This
        // gravity choice depends on the subsection's type.
        if (subSection.getType() == SectionType.SUPER_HEADER && (cellData.getTable() == CellType2.ATTRIBUTE_GROUP || cellData.getTable() == CellType2.UM)) {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        int textSize = textSizeFor(subSection.getType());
        SpannableString text;
        text = new SpannableString(cellData.getText());
        int textColor = R.color.table_hdr_txt;
        // Pivot cells get bold text and the body text color; all other cells use the header text
        // color.
        if (subSection.getType() == SectionType.PIVOT) {
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, cellData.getText().length(), 0);
            textColor = R.color.color_text;
        }
        View textView = createTextView(text, textSize, textColor, gravity, cellData.getIndex(), 0, cellData.getColSpan());
        // The bracket choice depends on the row model's type, not the subsection's. Brackets are
        // added to the view before their text view, and the pair is stored under the text view's
        // id.
        if (model.getType() == SectionType.SUPER_HEADER && (cellData.getTable() == CellType2.ATTRIBUTE_GROUP || cellData.getTable() == CellType2.UM)) {
            Integer leftId = addBracketView(R.drawable.product_table_super_hdr_left_bracket);
            Integer rightId = addBracketView(R.drawable.product_table_super_hdr_right_bracket);
            Pair ids = new Pair(leftId, rightId);
            bracketPairs.put(textView.getId(), ids);
        }
        addView(textView);
        this.cellIds.add(textView.getId());
    }

    private int addBracketView(int drawable) {
        // Brackets start at zero size, and layoutBrackets gives them real bounds during measuring.
        // The generated id lets findViewById locate them later.
        CellLayoutParams layoutParam = new CellLayoutParams(this, 0, 0);
        View leftView = new View(MainActivity.getAppContext());
        applyBackground(leftView, ContextCompat.getDrawable(MainActivity.getAppContext(), drawable));
        leftView.setId(AppUtils.generateViewId());
        leftView.setLayoutParams(layoutParam);
        addView(leftView);
        return leftView.getId();
    }

    private void stretchRows(int height) {
        for (int vId : (ArrayList<Integer>) cellIds) {
            View v1 = findViewById(vId);
            CellLayoutParams curLayoutParams = (CellLayoutParams) v1.getLayoutParams();
            int bottomHeight = curLayoutParams.bottom;
            // Cells that already reach the row height are left alone. For example, with a height
            // of 60 and a cell at top 10 and bottom 45, the difference is 15. Super-header cells
            // become taller, from 10 to 60, and stay top-anchored. Other cells move down to 25 to
            // 60, so they align with the row's bottom.
            if (height > bottomHeight) {
                int heightDiff = height - bottomHeight;
                Integer top = model.getType() == SectionType.SUPER_HEADER ? curLayoutParams.top : curLayoutParams.top + heightDiff;
                Integer bottom = curLayoutParams.bottom + heightDiff;
                CellLayoutParams layoutParams = new CellLayoutParams(this, curLayoutParams.left, top, curLayoutParams.right, bottom, curLayoutParams.width, curLayoutParams.rightMargin);
                v1.setLayoutParams(layoutParams);
            }
        }
    }

    private void layoutBrackets() {
        for (int key : (Set<Integer>) bracketPairs.keySet()) {
            TextView curTV = (TextView) findViewById(key);
            Pair ids = (Pair) bracketPairs.get(key);
            View leftView = (View) findViewById((Integer) ids.first);
            View rightView = (View) findViewById((Integer) ids.second);
            CellLayoutParams curLayoutParams = (CellLayoutParams) curTV.getLayoutParams();
            // A bracket starts one third of the way down the cell. Its height is a quarter of the
            // cell's height, capped at gapLarge. For example, a 60 px cell with gapLarge at 10 px
            // gives a bracket from 20 to 30.
            int topOffset = (curLayoutParams.bottom - curLayoutParams.top) / 3;
            int bracketTop = curLayoutParams.top + topOffset;
            int bracketHeightMin = Math.min((curLayoutParams.bottom - curLayoutParams.top) / 4, gapLarge);
            int bracketBottom = bracketTop + bracketHeightMin;
            // Each bracket is as wide as the blank space beside the centered text. The left
            // bracket starts at the cell's left edge and the right bracket ends at its right edge.
            int bracketWidth = centerOffset(curTV);
            // Left
            int left = curLayoutParams.left;
            int right = left + bracketWidth;
            CellLayoutParams leftLayoutParams = new CellLayoutParams(this, curLayoutParams.left, bracketTop, right, bracketBottom, bracketWidth, 0);
            // Right
            left = curLayoutParams.right - bracketWidth;
            right = curLayoutParams.right;
            CellLayoutParams rightLayoutParams = new CellLayoutParams(this, left, bracketTop, right, bracketBottom, bracketWidth, 0);
            leftView.setLayoutParams(leftLayoutParams);
            rightView.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Reads the text view's measured width, so it only gives sensible values after the cells have
     * been measured. The blank space on each side is half of the width minus the widest line. That
     * is then reduced by the smaller of one eighth of that difference and gapSmall. For example, a
     * width of 200 with a widest line of 120 gives 40, minus min(10, 4) = 36.
     */
    private int centerOffset(TextView tv) {
        int centerOffset = 0;
        float maxLineWidth = 0;
        StaticLayout textLayout = new StaticLayout(tv.getText().toString(), tv.getPaint(), tv.getMeasuredWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        for (int i = 0; i < textLayout.getLineCount(); i++) {
            maxLineWidth = Math.max(maxLineWidth, textLayout.getLineWidth(i));
        }
        float measuredWidth = tv.getMeasuredWidth();
        centerOffset = (int) ((measuredWidth - maxLineWidth) / 2f);
        int centerOffsetMax = (int) (measuredWidth - maxLineWidth) / 8;
        centerOffset = centerOffset - Math.min(centerOffsetMax, gapSmall);
        return centerOffset;
    }

    /**
     * Header and sub-header rows get a bottom border. Pivot rows pick their background from
     * getRemaining(): values 1 and 2 have their own drawables, while 0 and any other value use the
     * body background. Every other section type uses the body background.
     */
    private void applyRowBackground() {
        Drawable backgroundDrawable = null;
        if (model.getType() == SectionType.HEADER || model.getType() == SectionType.SUB_HEADER) {
            // Bottom border background for Header sections.
            backgroundDrawable = ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.product_table_hdr_bottom_border);
        } else if (model.getType() == SectionType.PIVOT) {
            // BKGRD  for PIVOT sections.
            int curSection = model.getRemaining();
            switch (curSection) {
                case 0:
                    backgroundDrawable = ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.product_table_hdr_body_bckgrd);
                    break;
                case 1:
                    backgroundDrawable = ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.product_table_hdr_pivot_1_bckgrd);
                    break;
                case 2:
                    backgroundDrawable = ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.product_table_hdr_pivot_2_bckgrd);
                    break;
                default:
                    backgroundDrawable = ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.product_table_hdr_body_bckgrd);
            }
        } else {
            // BKGRD for all others.
            backgroundDrawable = ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.product_table_hdr_body_bckgrd);
        }
        applyBackground(this, backgroundDrawable);
    }
}
