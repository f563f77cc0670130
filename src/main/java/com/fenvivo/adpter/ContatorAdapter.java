/*
 * Lists Friend objects as two-line rows in the platform layout, with the nickname above the phone.
 */
package com.fenvivo.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvivo.beans.Friend;

import java.util.List;

public class ContatorAdapter extends ArrayAdapter<Friend> {

	public ContatorAdapter(Context context, List<Friend> friends) {
		// Naming text1 as the field makes the base class fill it with each Friend's toString()
		// first; getView then overwrites it. The base class also reuses convertView.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, friends);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getNikename());
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getPhone());
		return view;
	}
}
