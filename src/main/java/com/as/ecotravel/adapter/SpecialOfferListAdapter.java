/*
 * Builds one list row per special-offer map: a WebView shows the offer's thumbnail image, and four
 * text views show its title, travel date, sales expiry and airlines. getView inflates a new row on
 * each call, sets the WebView up as a static picture, and loads a small HTML page that wraps the
 * image URL. It then fills the texts from fixed map keys. The list passed to the constructor is
 * read by position.
 */
package com.as.ecotravel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.as.ecotravels.R;

import java.util.ArrayList;
import java.util.Map;

public class SpecialOfferListAdapter extends BaseAdapter {
	private static final String EXPIREDATE = "ExpireDate";

	private static final String TRAVELDATE1 = "TravelDate1";

	private static final String AIRLINES = "Airlines";

	private static final String THUMBIMAGEURL = "ThumbImage";

	private static final String TITLE = "Title";

	private Context mContext;

	private int resourceId;

	private LayoutInflater mInflater;

	private ArrayList<Map<String, String>> offerList;

	private static final String TRAVELDATE2 = "TravelDate2";

	public SpecialOfferListAdapter(Context c,ArrayList<Map<String,String>> offerList,int resourceId) {
		mContext = c;
		this.resourceId = resourceId;
		this.offerList = offerList;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return offerList.size();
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
		holder.offerThumb = (WebView)v.findViewById(R.id.offerThumbImg);
		holder.desc = (TextView)v.findViewById(R.id.desc);
		holder.travelDate = (TextView)v.findViewById(R.id.travelDate);
		holder.salesExpiries = (TextView)v.findViewById(R.id.salesExpiries);
		holder.airLines = (TextView)v.findViewById(R.id.airLines);



		// Overview mode on, with wide viewport and zoom controls off, so the image is fitted to
		// the view. The next lines remove scrolling and make the view neither focusable nor
		// clickable.
		holder.offerThumb.getSettings().setLoadWithOverviewMode(true);
		holder.offerThumb.getSettings().setUseWideViewPort(false);
		holder.offerThumb.getSettings().setBuiltInZoomControls(false);

		holder.offerThumb.setVerticalScrollBarEnabled(false);
		holder.offerThumb.setScrollbarFadingEnabled(false);
		holder.offerThumb.setScrollContainer(false);
		holder.offerThumb.setFocusable(false);
		holder.offerThumb.setClickable(false);
		holder.offerThumb.setBackgroundColor(Color.TRANSPARENT);
		final String mimeType = "text/html";
		final String encoding = "utf-8";
		// Body margins are zeroed and the image is stretched to 100% width and height. The URL is
		// placed as-is in the src attribute, so string concatenation writes the text null when
		// ThumbImage is absent.
		String html = "<body style='margin:0;padding:0;' ><img src='"+offerList.get(position).get(THUMBIMAGEURL)+"' width='100%' height='100%' /></body>";
		// Loads the markup as UTF-8 HTML; the picture itself comes from whatever URL the map
		// holds.
		holder.offerThumb.loadDataWithBaseURL("", html, mimeType, encoding, "");
		v.setTag(holder);

		// Title, TravelDate1, ExpireDate and Airlines must each be present in the map, since trim
		// is called on every one of these values.
		holder.desc.setText(offerList.get(position).get(TITLE).trim());
		holder.travelDate.setText("Travel Date: "+offerList.get(position).get(TRAVELDATE1).trim());
		holder.salesExpiries.setText("Sales Expiry: "+ offerList.get(position).get(EXPIREDATE).trim());
		holder.airLines.setText("AirLines: "+offerList.get(position).get(AIRLINES).trim());

		Log.d("", "Title>>>>> "+offerList.get(position).get(TITLE).trim());
		Log.d("", "Image url>>> "+offerList.get(position).get(THUMBIMAGEURL));

		return v;
	}

	public class ViewHolder {
		WebView offerThumb;
		TextView desc;
		TextView travelDate;
		TextView salesExpiries;
		TextView airLines;
	}
}
