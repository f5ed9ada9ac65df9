package contactus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.analytics.AnalyticsEvents;
import app.contact.Branch;

class BranchSelectedListener implements AdapterView.OnItemSelectedListener{
    final ContactUsFragment fragment;

    BranchSelectedListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Looks up the branch by the upper-cased name of the chosen row (the adapter's item, which
        // the row shows; the row view itself may not exist yet).
        Branch selectedBranch = fragment.model.getBranch(String.valueOf(adapterView.getItemAtPosition(i)).toUpperCase());
        fragment.showBranch(selectedBranch);
        fragment.scrollView.smoothScrollTo(0, 0);
        // Skips logging for the first selection after the fragment's flag is set, then clears the
        // flag.
        if(!fragment.ignoreNextSelection)
            AnalyticsEvents.switchBranch(String.valueOf(adapterView.getItemAtPosition(i)));
        fragment.ignoreNextSelection = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
