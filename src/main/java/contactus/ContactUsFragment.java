/*
 * Shows contact details for one branch at a time, with a spinner to pick the branch.
 * getContentView inflates the page, keeps references to the info container and scroll view, and
 * adds the spinner. The spinner's BranchSelectedListener calls showBranch and scrolls to the top.
 * showBranch rebuilds the info container from a Branch as a sequence of inflated rows, and some
 * rows carry an intent that ContactRowClickListener broadcasts on tap. hideLoading tears the page
 * down, so getContentView has to run again before another showBranch.
 */
package contactus;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.contact.Branch;
import app.contact.BranchDirectory;
import app.contact.ContactDirectory;
import app.contact.LanguageSection;
import app.container.PageContainerListener;
import app.container.PanelController;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.OverscrollScrollView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactUsFragment extends PanelController {

    /**
     * The directory supplies the branch names for the spinner, the branch lookup used by the
     * listener, and an optional message shown above every branch.
     */
    ContactDirectory model;
    private ViewGroup branchInfoLayout;
    OverscrollScrollView scrollView;
    /**
     * Emptied when hideLoading tears the page down.
     */
    private final List cachedItems = new ArrayList(5);
    /**
     * Starts true so the first selection event the spinner reports is not logged as a branch
     * switch. The listener sets it to false after every event, so later picks are logged.
     */
    Boolean ignoreNextSelection = true;
    private View rootView;
    public ContactUsFragment(ContactDirectory directory) {
        // Unused layout params.
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.model = directory;
    }

    /**
     * Adds a row holding just a red message line, hiding the title and link views of the shared
     * row layout.
     */
    private void addTextRow(String text) {
        LayoutInflater inf = MainActivity.getActivity().getLayoutInflater();

        RelativeLayout panel = (RelativeLayout) inf.inflate(R.layout.cntct_us_dat, null);

        /** Ignore the label since we don't have one. */
        panel.findViewById(R.id.title).setVisibility(View.GONE);
        panel.findViewById(R.id.cntctUsLnk).setVisibility(View.GONE);

        TextView value = (TextView) panel.findViewById(R.id.value);
        value.setText(text);
        value.setTextColor(MainActivity.getAppResources().getColor(R.color.red));

        branchInfoLayout.addView(panel);
    }

    /**
     * Add a row for a contact method.
     */
    private void addContactRow(String label, String value, Intent pressIntent) {

        LayoutInflater inf = MainActivity.getActivity().getLayoutInflater();
        RelativeLayout panel = (RelativeLayout) inf.inflate(R.layout.cntct_us_dat, null);

        ((TextView) panel.findViewById(R.id.title)).setText(label);
        ((TextView) panel.findViewById(R.id.value)).setText(value);

        // Rows with an intent become clickable through ContactRowClickListener, while rows without
        // one (fax, mail, street address) get no click handling. The link view is hidden in both
        // cases.
        if(pressIntent != null){
            panel.setOnClickListener(new ContactRowClickListener(this, pressIntent));
            panel.findViewById(R.id.cntctUsLnk).setVisibility(View.GONE);
        }else{
            panel.findViewById(R.id.cntctUsLnk).setVisibility(View.GONE);
        }
        // The content description is the label plus " Button", for example "Fax Button".
        panel.setContentDescription(label+" "+"Button");
        Log.e("ID",label+" "+"Button");

        branchInfoLayout.addView(panel);
    }

    private void addWillCallHours(Branch branch) {

        LayoutInflater inf = MainActivity.getActivity().getLayoutInflater();
        RelativeLayout panel = (RelativeLayout) inf.inflate(R.layout.cntct_us_dat, null);

        ((TextView) panel.findViewById(R.id.title)).setText("Will Call Hours");

        // The value text view is taken out of this row, and the hours table is placed below the
        // title instead through the BELOW rule.
        panel.removeView(panel.findViewById(R.id.value));
        panel.findViewById(R.id.cntctUsLnk).setVisibility(View.GONE);
        View hoursPanel = buildHoursTable(branch);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title);

        hoursPanel.setLayoutParams(layoutParams);
        panel.addView(hoursPanel);
        hoursPanel.setContentDescription("Will Call Hours"+" "+"Button");
        Log.e("ID","Will Call Hours"+" "+"Button");

        branchInfoLayout.addView(panel);
    }

    /**
     * Joins lines of address seperated by newline characters.
     */
    private String joinLines(List<String> addressLines) {
        // Puts a newline only between lines: ["1 Main St", "Suite 2"] gives "1 Main St\nSuite 2",
        // and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String aLine : addressLines) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(aLine);
        }
        return sb.toString();
    }

    /**
     * Adds the branch spinner, preselecting the current branch.
     *
     * @param container the vertical layout container for the branch picker
     */
    private void addBranchSelector(ViewGroup container) {
        final Spinner branchSpinner = new Spinner(MainActivity.getAppContext());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.getAppContext(),
                R.layout.contact_us_branch_choice, model.getBranchNameList());

        branchSpinner.setBackgroundResource(R.drawable.spec_spinner_selector);
        branchSpinner.setAdapter(adapter);
        branchSpinner.setOnItemSelectedListener(new BranchSelectedListener(this));
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        branchSpinner.setLayoutParams(layoutParams);

        // The preselected branch is the first name that equals the current city name once
        // upper-cased. With names ["North", "South"] and city "SOUTH", index 1 is chosen. With no
        // match, the first entry stays selected.
        String currentCityName = BranchDirectory.getCityName(AppUtils.getPageCount());
        int initialSelectionIndex = 0;
        for (int i = 0; i < model.getBranchNameList().size(); ++i) {
            if (currentCityName.equals(model.getBranchNameList().get(i).toUpperCase())) {
                initialSelectionIndex = i;
                break;
            }
        }
        branchSpinner.setContentDescription("Branch Selector");
        Log.e("ID","Branch Selector");
        branchSpinner.setSelection(initialSelectionIndex);
        container.addView(branchSpinner);
    }

    /**
     * Creates a TableLayout for the will call hours.
     */
    private View buildHoursTable(Branch branch) {

        TableLayout tableLayout = new TableLayout(MainActivity.getAppContext());
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        tableLayout.setLayoutParams(layoutParams);

        // Day names sit in a fixed 100 dp wide column so the hours line up across rows, while the
        // hours cell uses the row's default size.
        TableRow.LayoutParams cellParams =
                new TableRow.LayoutParams(AppUtils.dpToPx(100.0F),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        int horizontalPad = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_small);
        // The small padding dimension is applied only to the bottom edge, spacing the table from
        // whatever follows it.
        tableLayout.setPadding(0, 0, 0, horizontalPad);

        // Rows follow the order of willCallHourKeys, and each day's hours are looked up in
        // willCallHours by that same key.
        for (String aDay : branch.willCallHourKeys) {

            TableRow row = new TableRow(MainActivity.getAppContext());

            TextView daysOfWeek = (TextView) MainActivity.getActivity().getLayoutInflater()
                    .inflate(R.layout.cntct_us_val, null);
            daysOfWeek.setText(aDay);
            row.addView(daysOfWeek, cellParams);

            TextView hoursOfDay = (TextView) MainActivity.getActivity().getLayoutInflater()
                    .inflate(R.layout.cntct_us_val, null);
            hoursOfDay.setText(branch.willCallHours.get(aDay));
            row.addView(hoursOfDay);

            tableLayout.addView(row,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return tableLayout;
    }
    private String firstOrEmpty(List<String> stringList) {
        // Takes the first number when a branch lists several. An empty list gives an empty string,
        // which is then shown and sent as the address.
        return stringList.size() > 0 ? stringList.get(0) : "";
    }

    final void showBranch(Branch aBranch) {
        // Clear the existing contents but keep the branch selector.
        branchInfoLayout.removeAllViews();

        // The directory-wide message, if set and non-empty, goes first, so it appears above every
        // branch's details.
        if (model.additionalInformationMessage !=null && model.additionalInformationMessage.length() > 0) {
            addTextRow(model.additionalInformationMessage);
        }

        {
            // Every tappable row uses the "initCrspndnc" action with a mode extra and an address
            // extra. ContactRowClickListener reads these to pick the analytics event.
            Intent intent =  new Intent("initCrspndnc");
            intent.putExtra("crspndncMode", "EMAIL");
            intent.putExtra("crspndncAddr", aBranch.email);
            addContactRow("Email", aBranch.email,intent);
        }

        {
            String phoneNumber = firstOrEmpty(aBranch.salesNumbers);
            Intent intent = new Intent("initCrspndnc");
            intent.putExtra("crspndncMode", "CALL");
            intent.putExtra("crspndncAddr", phoneNumber);
            addContactRow("Sales and Customer Service", phoneNumber,intent);
        }

        for (LanguageSection aLangSection : aBranch.languageSections) {
            String phoneNumber = firstOrEmpty(aLangSection.phoneNumbers);

            Intent intent = new Intent("initCrspndnc");
            // A language section named "text" in any letter case is treated as a texting number;
            // every other section is a call number.
            if(aLangSection.languageName.toUpperCase().equals("TEXT"))
                intent.putExtra("crspndncMode", "TEXT");
            else
                intent.putExtra("crspndncMode", "CALL");
            intent.putExtra("crspndncAddr", phoneNumber);
            addContactRow(aLangSection.languageName, phoneNumber,intent);
        }

        // The fax, mail and street address rows are display-only, and the will call hours table
        // always comes last.
        addContactRow("Fax", firstOrEmpty(aBranch.faxNumbers),null);
        addContactRow("Mail", joinLines(aBranch.mailAddressLines),null);
        addContactRow("Street Address", joinLines(aBranch.streetAddressLines),null);

        addWillCallHours(aBranch);
    }


    @Override
    public View getContentView() {
        // Each call inflates a fresh page and replaces rootView, so the fragment no longer
        // references views from an earlier call.
        rootView = MainActivity.getActivity().getLayoutInflater().inflate(R.layout.contact_us_page,null);
        ViewGroup spinnerContainer = (ViewGroup) rootView.findViewById(R.id.BranchSelectorContainer);

        branchInfoLayout = (ViewGroup) rootView.findViewById(R.id.BranchInfoLinearLayout);
        scrollView = (OverscrollScrollView) rootView.findViewById(R.id.BranchInfoScrollView);

        // The selector is added last because its listener calls showBranch and scrolls scrollView,
        // so branchInfoLayout and scrollView are assigned first.
        addBranchSelector(spinnerContainer);
        rootView.setContentDescription("Contact Us"+" "+"Button");
        Log.e("ID","Contact Us"+" "+"Button");
        return rootView;
    }

    @Override
    public void setPageContainerListener(PageContainerListener listener) {

    }

    @Override
    public View getScrollableView() {
        // Null before getContentView runs and after hideLoading.
        return rootView;
    }

    @Override
    public void setScrollEnabled(boolean scrollable) {

    }

    @Override
    public void setScrollPosition(int x, int y) {

    }

    @Override
    public void onEnter() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Dropping branchInfoLayout means showBranch cannot run again until getContentView
        // rebuilds the page. The root view is also emptied and detached from its parent.
        branchInfoLayout = null;
        scrollView = null;
        cachedItems.clear();
        if(rootView !=null){
            ((ViewGroup)rootView).removeAllViews();
            AppUtils.detachFromParent(rootView);
            rootView = null;
        }

    }

    @Override
    public void onExit() {

    }
}
