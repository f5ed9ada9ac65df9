/*
 * Shows a branch's contact details in a list row. Inflating contact_us_widget wires the text,
 * email and call buttons to runnables that broadcast a contact request, and wires the
 * street-address view to listeners that open directions on tap and copy the address on long press.
 * setData stores the Branch and refreshes the address and hours text. The listeners read that same
 * data field when they fire, so setData has to run before the row is shown or tapped.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells.MorePage;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contact.Branch;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.RippleButton;

import java.util.HashMap;
import java.util.List;

public class MorePageContactUsCell extends RelativeLayout {
    RippleButton textButton;
    RippleButton emailButton;
    RippleButton callButton;
    /**
     * Branch shown by the cell; set only through setData and read by refreshContent and by the
     * address listeners.
     */
    Branch data;
    TextView contactUsText;
    TextView streetAddressView;
    TextView willCallHoursView;
    TextView streetAddressHeader;
    TextView willCallHoursHeader;

    public MorePageContactUsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private View.OnClickListener createAddressClickListener() {
        return new AddressClickListener(this);
    }

    /**
     * Joins lines with "\n" and adds no trailing newline. An empty or null list (a branch without
     * address lines) gives "".
     */
    static String joinAddressLines(List<String> streetAddress) {
        if (streetAddress == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for(String line : streetAddress) {
            if(builder.length() > 0) builder.append("\n");
            builder.append(line);
        }
        return builder.toString();
    }

    /**
     * Emits one "key value \n" line per hour key, in the order of hourKeys rather than the map's
     * order; e.g. keys ["Mon-Fri"] with {"Mon-Fri": "7-5"} give "Mon-Fri 7-5 \n". A key missing
     * from the map prints as "null", since String.format renders a null argument that way.
     */
    private static String formatHoursLines(List<String> hourKeys, HashMap<String, String> hours) {
        StringBuilder builder = new StringBuilder();
        for (String line : hourKeys) {
            builder.append(String.format("%s %s \n", line, hours.get(line)));
        }
        return builder.toString();
    }

    private void initViews(Context c) {
        // Sets RecyclerView item params so the cell can sit directly in a RecyclerView, with both
        // dimensions wrapping the inflated content.
        this.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(c, R.layout.contact_us_widget, this);

        textButton = findViewById(R.id.textButton);
        textButton.setClickRunnable(getTextButtonRunnable());

        emailButton = findViewById(R.id.emailButton);
        emailButton.setClickRunnable(getEmailButtonRunnable());

        callButton = findViewById(R.id.callButton);
        callButton.setClickRunnable(getCallButtonRunnable());

        contactUsText = findViewById(R.id.contact_us_text);
        streetAddressView = findViewById(R.id.street_address);
        streetAddressView.setOnClickListener(createAddressClickListener());
        streetAddressView.setGravity(Gravity.TOP);
        // ORs in the underline flag so that paint flags already set on the view from the layout
        // are kept.
        streetAddressView.setPaintFlags(streetAddressView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        streetAddressView.setOnLongClickListener(createAddressLongClickListener());

        willCallHoursView = findViewById(R.id.will_call_hours);
        willCallHoursView.setGravity(Gravity.TOP);

        streetAddressHeader = findViewById(R.id.street_address_header);
        streetAddressHeader.setText(R.string.street_address_header);
        streetAddressHeader.setGravity(Gravity.TOP);

        willCallHoursHeader = findViewById(R.id.will_call_hours_header);
        willCallHoursHeader.setText(R.string.will_call_hours_header);
        willCallHoursHeader.setGravity(Gravity.TOP);
    }

    private View.OnLongClickListener createAddressLongClickListener() {
        return new AddressLongClickListener(this);
    }

    private Runnable getCallButtonRunnable() {
        return new CallRunnable(this);
    }

    private Runnable getEmailButtonRunnable() {
        return new EmailRunnable(this);
    }

    private Runnable getTextButtonRunnable() {
        return new TextRunnable(this);
    }

    public void refreshContent() {
        contactUsText.setText(R.string.contact_us);

        // With no address lines or no hour keys the matching view is set to empty text, so a cell
        // given new data does not keep text from its previous branch.
        if(data.streetAddressLines != null && data.streetAddressLines.size() > 0) {
            streetAddressView.setText(joinAddressLines(data.streetAddressLines));
        } else {
            streetAddressView.setText("");
        }

        if(data.willCallHourKeys != null && data.willCallHourKeys.size() > 0) {
            willCallHoursView.setText(formatHoursLines(data.willCallHourKeys, data.willCallHours));
        } else {
            willCallHoursView.setText("");
        }
    }

    /**
     * Stores the branch first because refreshContent reads it, then redraws the text.
     */
    public void setData(Branch data) {
        this.data = data;
        refreshContent();
    }
}
