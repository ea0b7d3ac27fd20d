/*
 * Supplies autocomplete suggestions built from SucheComplete items, showing each item's display
 * name in one TextView. A full copy of the starting items, itemsAll, is the only source the filter
 * searches, using a case-insensitive substring match on the name. When a search finds at least one
 * match, the adapter's visible list is cleared and refilled with the matches. A chosen suggestion
 * is turned into its name rather than its display name.
 */
package com.obledor.obledor.views.adapters.recycler.suche;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.SucheComplete;

import java.util.ArrayList;

public class SucheAutoCompleteAdapter extends ArrayAdapter<SucheComplete> {

    /**
     * The list handed to the superclass. getView reads rows from it by position.
     */
    private ArrayList<SucheComplete> items;
    private ArrayList<SucheComplete> itemsAll;
    private int viewResourceId;

    public SucheAutoCompleteAdapter(Context context, int viewResourceId, ArrayList<SucheComplete> items) {

        super(context, viewResourceId, items);

        this.items = items;
        // The copy is made once, so later clear and add calls on the visible list never shrink
        // what filtering searches.
        this.itemsAll = new ArrayList<>(items);

        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A recycled row view is reused, and inflation happens only when none is given.
        if (v == null) {

            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(viewResourceId, parent, false);
        }

        SucheComplete suche = items.get(position);

        TextView nameLabel = (TextView) v.findViewById(R.id.suche_auto_text);

        nameLabel.setText(suche.getDisplayName());

        return v;

    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {

        @Override
        public String convertResultToString(Object resultValue) {
            // The text placed in the input on selection is the name, which can differ from the
            // display name shown in the list.
            return ((SucheComplete) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A null constraint returns empty results with count 0, which publishResults ignores.
            if (constraint != null) {

                ArrayList<SucheComplete> suggestions = new ArrayList<>();

                for (SucheComplete suche : itemsAll) {

                    // Both sides are lowercased, so the constraint "ber" matches the name "Berlin"
                    // and so does "BER".
                    if (suche.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {

                        suggestions.add(suche);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();

                return filterResults;

            } else

                return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            ArrayList<SucheComplete> filteredList = (ArrayList<SucheComplete>) results.values;

            // With zero matches the visible list is left as it was, so the previous suggestions
            // stay on screen.
            if (results.count > 0) {

                clear();

                for (SucheComplete c : filteredList)

                    add(c);

                // The adapter is refreshed only after all matches have been added.
                notifyDataSetChanged();
            }
        }
    };
}
