/*
 * A BaseAdapter that shows each CarTypeData's name in a dropdown row and lets callers replace or
 * extend the data. It keeps the caller's list object rather than a copy, so the methods below
 * change that list, and notifyDataSetChanged tells the spinner to redraw. Row views are reused
 * through a ViewHolder stored in each view's tag.
 */
package com.daldemex.cws.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.CarTypeSelectRequestResult.CarTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * @comment 下拉列表项适配器类
 * 
 */
public class SpinnerAdapter extends BaseAdapter {

    // item数据
    List<CarTypeData> items;
    Context context;
    LayoutInflater inflater;

    public SpinnerAdapter(Context context, List<CarTypeData> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so an item's ID changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.spinner_dropdown_items, null);
            // 很多程序中被忽略的就是这里findViewById的调用是很消耗资源的 所以我们最好将他放到缓存对象里，避免每次View出现的时候都要重复的调用
            holder = new ViewHolder();
            holder.label = (TextView) view.findViewById(R.id.text1);
            view.setTag(holder);
        } else {
            // 得到缓存的view
            holder = (ViewHolder) view.getTag();
        }
        // Runs for new and reused rows alike, so a reused view always shows the current item's
        // name.
        holder.label.setText(items.get(position).name);
        return view;
    }

    /**
     * 初始没有数据进行的初次重集
     * 
     * @param carTypes
     */
    public void replaceItems(List<CarTypeData> carTypes) {
        // Clears before copying, so passing the adapter's own list leaves it empty.
        items.clear();
        items.addAll(carTypes);
        notifyDataSetChanged();
    }

    /**
     * 通知数据已经授改变
     * @param carTypeData
     */
    public void addItem(CarTypeData carTypeData) {
        // Appends at the end; duplicates are kept.
        items.add(carTypeData);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     * 
     * @param carTypes
     */
    public void appendItems(ArrayList<CarTypeData> carTypes) {
        // Adds the new items after the existing ones, in the order of the given list.
        items.addAll(carTypes);
        notifyDataSetChanged();
    }

    // 就不用view.findviewbyid了
    public class ViewHolder {
        TextView label;
    }
    
}
