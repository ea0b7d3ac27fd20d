/*
 * A LinearLayout that renders one DynamicTable as a headline followed by rows. The two-argument
 * constructor stores the table, builds font and text-size helpers, and only then inflates the
 * layout, binds the inner container and fills it. The one-argument constructor does none of this.
 * A "cast" table becomes two-cell rows of key and value; a "staff" table becomes one "key: value"
 * line per row; any other non-null type gets only a headline.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.DynamicTable;
import com.obledor.obledor.objs.Row;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.util.List;

public class DarstellerContent extends LinearLayout {

    /**
     * Inner container that receives the headline and all rows, in the order they are added.
     */
    @BindView(R.id.darsteller_content)
    LinearLayout content;

    private DynamicTable dynamicTable;

    private ObleDorFont obleDorFont;

    private ObleDorTextSize helpers;

    /**
     * Matched exactly and case-sensitively by the switch in init, while addHeadline compares
     * ignoring case.
     */
    private static final String TYPE_CAST = "cast";

    private static final String TYPE_STAFF = "staff";

    /**
     * Leaves the table and helpers null and inflates nothing, so this instance stays empty.
     */
    public DarstellerContent(Context context) {
        super(context);
    }

    public DarstellerContent(Context context, DynamicTable dynamicTable) {
        super(context);

        this.dynamicTable = dynamicTable;
        obleDorFont = ObleDorFont.newInstance(getContext());
        helpers = ObleDorTextSize.newInstance(getContext());

        // init must run after the helpers are set, because addHeadline and the row builders use
        // them.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.teaser_info_darsteller_content, this);
        // Binding must follow inflation, or content would not be found.
        ButterKnife.bind(this);

        // A null row list or a bad entry is printed and swallowed, leaving the headline and any
        // rows already added.
        try {
            if (dynamicTable.getType() != null) {
                addHeadline(dynamicTable.getType());

                // A type outside the two cases, e.g. "crew", falls through with only its headline
                // shown.
                switch (dynamicTable.getType()) {
                    case TYPE_CAST:
                        setRowCast(dynamicTable.getRows());
                        break;
                    case TYPE_STAFF:
                        setRowStaff(dynamicTable.getRows());
                        break;
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException | IllegalArgumentException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void addHeadline(String type) {
        // Inflated without a parent, so layout params are set explicitly just below.
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.teaser_info_darsteller_headline, null);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        // Top 30dp and bottom 15dp are converted to pixels, e.g. 90px and 45px at density 3.0.
        layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, metrics), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics));
        tv.setLayoutParams(layoutParams);
        obleDorFont.setB7(tv);
        helpers.setTextSize(tv, TextSizeConstants.G7);
        // "cast" in any letter case picks the darsteller string. Every other type gets the stab
        // string.
        tv.setText(type.equalsIgnoreCase(TYPE_CAST) ? R.string.darsteller : R.string.stab);

        content.addView(tv);
    }

    public void setRowCast(List<Row> rowList) {
        // An empty list adds nothing. A null list throws, and init catches it.
        if (rowList.size() > 0) {
            for (int i = 0; i < rowList.size(); i++) {
                Row row = rowList.get(i);

                LayoutInflater inflater = LayoutInflater.from(getContext());
                // The same row layout is inflated twice: this one for the value, the next one for
                // the key.
                TextView tv = (TextView) inflater.inflate(R.layout.teaser_info_darsteller_row, null);
                TextView tvDarsteller = (TextView) inflater.inflate(R.layout.teaser_info_darsteller_row, null);
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.teaser_info_darsteller_row_content, null);

                // Both cells share one params object with weight 1.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
                // These margins are raw pixels (5px), not converted from dp like the headline's.
                layoutParams.setMargins(0, 5, 0, 5);

                tvDarsteller.setLayoutParams(layoutParams);
                tv.setLayoutParams(layoutParams);

                obleDorFont.setB6(tv);
                obleDorFont.setB6(tvDarsteller);
                helpers.setTextSize(tv, TextSizeConstants.G7);
                helpers.setTextSize(tvDarsteller, TextSizeConstants.G7);

                linearLayout.removeAllViews();
                // Key goes first and value second in each row container.
                linearLayout.addView(tvDarsteller);
                linearLayout.addView(tv);
                content.addView(linearLayout);

                String darsteller = row.getKey();
                String person = row.getValue();

                tv.setText(person);
                tvDarsteller.setText(darsteller);
            }
        }
    }

    public void setRowStaff(List<Row> rowList) {
        if (rowList.size() > 0) {
            for (int i = 0; i < rowList.size(); i++) {
                Row row = rowList.get(i);
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.teaser_info_darsteller_row, null);

                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 5, 0, 5);

                tv.setLayoutParams(layoutParams);

                obleDorFont.setB6(tv);
                helpers.setTextSize(tv, TextSizeConstants.G7);

                content.addView(tv);
                // Each staff row is one line, e.g. key "role" and value "name" give "role: name".
                tv.setText(row.getKey() + ": " + row.getValue());
            }
        }
    }

}
