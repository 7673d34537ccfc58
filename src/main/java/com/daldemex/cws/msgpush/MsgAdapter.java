/*
 * Binds message entries to list rows. The adapter keeps the list reference it was given, so a
 * caller that mutates that list and then calls notifyDataSetChanged changes what is shown. getView
 * reuses recycled rows through a ViewHolder stored in the row tag and styles each row by its read
 * status.
 */
package com.daldemex.cws.msgpush;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.MsgListRequestResult;

import java.util.List;

public class MsgAdapter extends BaseAdapter
{

	private Context context;

	private List<MsgListRequestResult.MsgContent> messages;

	public MsgAdapter( Context context,  List<MsgListRequestResult.MsgContent> messages)
	{
		super();
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount()
	{
		return messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		return messages.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView,  ViewGroup parent)
	{
		ViewHolder viewHolder;
		// Only a freshly inflated row has its child views looked up and set to a single ellipsized
		// line; a recycled row gets them back from its tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.textView_msg_date);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.textView_msg_time);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.textView_msg_content);
			viewHolder.contentView.setSingleLine(true);
			viewHolder.contentView.setEllipsize(TextUtils.TruncateAt.END);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Any read_status other than 1 is styled as unread; both branches set bold and color on
		// all three views, which matters because a recycled row keeps its previous message's
		// styling.
		MsgListRequestResult.MsgContent msg = messages.get(position);
		viewHolder.dateView.setText(msg.msg_date);
		viewHolder.timeView.setText(msg.msg_time);
		viewHolder.contentView.setText(msg.content);
		//设置消息的读取与未读样式
		if (1 == msg.read_status)
		{

			viewHolder.dateView.getPaint().setFakeBoldText(false);
			viewHolder.timeView.getPaint().setFakeBoldText(false);
			viewHolder.contentView.getPaint().setFakeBoldText(false);
			viewHolder.dateView.setTextColor(0xFFBEBEBE);
			viewHolder.timeView.setTextColor(0xFFBEBEBE);
			viewHolder.contentView.setTextColor(0xFFBEBEBE);
		}
		else
		{

			viewHolder.dateView.getPaint().setFakeBoldText(true);
			viewHolder.timeView.getPaint().setFakeBoldText(true);
			viewHolder.contentView.getPaint().setFakeBoldText(true);
			viewHolder.dateView.setTextColor(0xAA000000);
			viewHolder.timeView.setTextColor(0xAA000000);
			viewHolder.contentView.setTextColor(0xFF6C6C6C);
		}

		return convertView;
	}

	class ViewHolder
	{
		TextView dateView;
		TextView timeView;
		TextView contentView;
	}
}
