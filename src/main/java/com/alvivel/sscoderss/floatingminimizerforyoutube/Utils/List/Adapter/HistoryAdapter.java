/*
 * Lets ArrayAdapter build or reuse each row from history_item, then replaces its text with the
 * entry's title, keeping the order of the given list.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.List.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvivel.sscoderss.floatingminimizerforyoutube.R;
import com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.List.Item.HistoryItem;

import java.util.List;

// One row per history entry, showing its title.
public class HistoryAdapter extends ArrayAdapter<HistoryItem> {

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        super(context, R.layout.history_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no text view id, ArrayAdapter needs the layout's root to be a TextView and sets it
        // to the item's toString(), which the next line overwrites.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getVideoTitle());
        return row;
    }
}
