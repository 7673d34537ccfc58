/*
 * Adapts a list of strings to a ListView, one inflated row per string with its text in the
 * about_us_item_name view.
 */
package com.daldemex.cws.aboutus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.cws.R;

import java.util.List;

public class AboutusListAdapter extends BaseAdapter {

    private List<String> items = null;
    private LayoutInflater inflater;
    private int itemLayoutId = 0;
    @SuppressWarnings("unused")
    private Context context = null;

    public AboutusListAdapter(List<String> items, int itemLayoutId,
                              Context context) {
        this.items = items;
        this.itemLayoutId = itemLayoutId;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    /**
     * Item and id lookups return no data; About_Us_Activity picks its action from the clicked
     * position alone.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated and filled only when no view is offered for reuse, with the row's
        // position kept as its tag; a recycled view is returned as it is.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutId, null);
            TextView itemTextView = (TextView) convertView
                    .findViewById(R.id.about_us_item_name);
            itemTextView.setText(items.get(position));
            convertView.setTag(position);
        }
        return convertView;
    }

}
