/*
 * List adapter that shows the name of each CarTypeData in a row inflated from the given layout.
 * The list is held by reference, so changes to it show after the next rebind, and a null list
 * yields zero rows. Each row's tag is set to its position, while getItem and getItemId return no
 * data.
 */
package com.daldemex.cws.usersettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.CarTypeSelectRequestResult.CarTypeData;

import java.util.List;

public class DropDownItemAdapter extends BaseAdapter {

	private int layoutResId;
	private Context context;
	private List<CarTypeData> carTypes = null;
	private LayoutInflater inflater = null;
	
	public DropDownItemAdapter(List<CarTypeData> types, int layoutId, Context context) {
		carTypes = types;
		layoutResId = layoutId;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
        return carTypes!=null ? carTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated only once; a recycled view gets this position's label and tag.
		if(view == null){
            view = inflater.inflate(layoutResId, null);
        }
        TextView label = (TextView)view.findViewById(R.id.dropdown_item_txt);
        // position must be below carTypes.size(), the count getCount reports to the list.
        label.setText(carTypes.get(position).name);
        view.setTag(position);
		return view;
	}

}
