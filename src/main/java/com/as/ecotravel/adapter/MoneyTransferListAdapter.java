/*
 * Backs a list view with one row per map in the given list, showing each map's trimmed "Item"
 * value in a text view. getView inflates a new row from the supplied layout on every call and
 * builds a holder for it. Only getCount and getView read the list; getItem and getItemId return
 * fixed placeholders.
 */
package com.as.ecotravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.as.ecotravels.R;

import java.util.ArrayList;
import java.util.Map;

public class MoneyTransferListAdapter extends BaseAdapter {

	private static final String ITEM = "Item";

	private Context mContext;

	private int resourceId;

	private LayoutInflater mInflater;

	private ArrayList<Map<String, String>> currencyList;

	public MoneyTransferListAdapter(Context c,
			ArrayList<Map<String, String>> currencyList, int resourceId) {
		mContext = c;
		this.resourceId = resourceId;
		this.currencyList = currencyList;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return currencyList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = mInflater.inflate(resourceId, null);
		ViewHolder holder = new ViewHolder();
		holder.currency = (TextView)v.findViewById(R.id.textCurrency);
		v.setTag(holder);

		// Each map must hold an "Item" entry, because trim is called on the value and a missing
		// entry yields null.
		holder.currency.setText(currencyList.get(position).get(ITEM).trim());

		return v;
	}

	public class ViewHolder {
		TextView currency;
	}

}
