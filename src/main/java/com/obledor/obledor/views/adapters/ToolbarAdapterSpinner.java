/*
 * Backs a spinner with two parallel label arrays. The closed spinner shows the short label from
 * stringsSmall in white. The open drop-down lists the full label from strings in colorLight, on a
 * white background with a selector drawable. Count and getItem come from strings, so stringsSmall
 * needs at least as many entries. The font and text-size helpers are built once in the constructor
 * and reused for every row.
 */
package com.obledor.obledor.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.widgets.font.ObleDorFont;

public class ToolbarAdapterSpinner extends BaseAdapter {
    /**
     * Both arrays are indexed by the same position; strings alone sets the row count.
     */
    private String[] strings, stringsSmall;
    private Context context;

    private ObleDorTextSize size;
    private ObleDorFont font;

    public ToolbarAdapterSpinner(String[] strings, String[] stringsSmall, Context context) {
        this.strings = strings;
        this.stringsSmall = stringsSmall;
        this.context = context;

        size = ObleDorTextSize.newInstance(context);
        font = ObleDorFont.newInstance(context);
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the spinner offers no recycled view; recycled views are restyled below
        // either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        try {
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(stringsSmall[position]);
            tv.setTextColor(ContextCompat.getColor(context, android.R.color.white));

            size.setTextSize(tv, TextSizeConstants.G4);
            font.setB6(tv);
        } catch (NullPointerException e) {
            Log.e(getClass().getName(), e.getMessage());
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        try {
            // The background is set on every call, not only on inflation, so recycled drop-down
            // rows are white too.
            convertView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));

            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(strings[position]);
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorLight));

            size.setTextSize(tv, TextSizeConstants.G4);
            tv.setBackgroundResource(R.drawable.programm_spinner_selector);
            font.setB6(tv);
        } catch (NullPointerException e) {
            Log.e(getClass().getName(), e.getMessage());
        }

        return convertView;
    }
}
