/*
 * Lists New Zealand special offers using the same flow as the Australian list. It fetches from
 * specialOfferUrl with the same request fields and row layout and shows the NZ header. Each tapped
 * offer is tagged with country code 1 before SpecialOfferContentActivity is opened.
 */
package com.as.ecotravels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.as.ecotravel.adapter.SpecialOfferListAdapter;
import com.as.ecotravel.api.CallWebservice;
import com.as.ecotravel.api.OnWebserviceCallBack;
import com.as.ecotravel.appinfo.ApplicationInfo;
import com.as.ecotravel.pojo.SpecialOffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpecialOffersActivityNz extends Activity implements
		OnWebserviceCallBack {

	private CallWebservice callService;
	private ListView offerListView;
	private ArrayList<Map<String, String>> offerList;
	private String url = "";
	private TextView _headerText;
	private ProgressBar progress;
	private SpecialOffer offerContent;
	/**
	 * 1 marks offers coming from this screen; SpecialOfferContentActivity treats any non-zero code
	 * as New Zealand and returns here on back.
	 */
	private int offer_country = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_special_offers);
		url = ApplicationInfo.specialOfferUrl;
		ApplicationInfo.setTab(this, this);
		getComponent();

	}

	private void getComponent() {
		setPostParameter();
		callService = new CallWebservice();
		callService.setOnApiCallBackListener(this);
		callService.callApi(url, this);
		ApplicationInfo.currentActivity = this;
		_headerText = (TextView) findViewById(R.id.headerText);
		_headerText.setText(R.string.special_offer_text_nz);
		offerListView = (ListView) findViewById(R.id.listOffers);
		offerListView.setOnItemClickListener(new listItemClick());
		Button btnCall = (Button) findViewById(R.id.callbackheaderBtn);
		btnCall.setVisibility(View.VISIBLE);
		btnCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ApplicationInfo.showCallBack(SpecialOffersActivityNz.this);

			}
		});
	}

	/**
	 * Creates a fresh shared map each time so no keys from another screen's request remain. It
	 * holds root "Offer" plus each offer field named after itself, matching the keys the item
	 * click reads from the rows.
	 */
	public void setPostParameter() {
		ApplicationInfo.postParametrMap = new HashMap<String, String>();
		ApplicationInfo.postParametrMap.put("root", "Offer");
		ApplicationInfo.postParametrMap.put("OfferId", "OfferId");
		ApplicationInfo.postParametrMap.put("Title", "Title");
		ApplicationInfo.postParametrMap.put("TravelDate1", "TravelDate1");
		ApplicationInfo.postParametrMap.put("TravelDate2", "TravelDate2");
		ApplicationInfo.postParametrMap.put("ExpireDate", "ExpireDate");
		ApplicationInfo.postParametrMap.put("Airlines", "Airlines");
		ApplicationInfo.postParametrMap.put("ThumbImage", "ThumbImage");
		ApplicationInfo.postParametrMap.put("LargeImage", "LargeImage");

	}

	@Override
	public void onApiCallBack(ArrayList<Map<String, String>> data) {
		// Stored so listItemClick can look up a row by the position the list reports, which
		// matches because the adapter wraps this same list.
		offerList = data;
		offerListView.setAdapter(new SpecialOfferListAdapter(this, offerList, R.layout.special_offer_list_row));
	}

	private class listItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Copies the tapped row into a new SpecialOffer. TravelDate1, ExpireDate and Title are
			// trimmed and must exist, and LargeImage is used as it is. TravelDate2 is set only
			// when present, so otherwise the detail screen shows a single date.
			offerContent = new SpecialOffer();
			offerContent.setCountryCode(offer_country);
			offerContent.setTravelDate1(offerList.get(position).get("TravelDate1").trim());
			offerContent.setExpireDate(offerList.get(position).get("ExpireDate").trim());
			offerContent.setTitle(offerList.get(position).get("Title").trim());
			offerContent.setLargeImage(offerList.get(position).get("LargeImage"));
			if (offerList.get(position).get("TravelDate2") != null) {
				offerContent.setTravelDate2(offerList.get(position).get("TravelDate2").trim());
			}
			// Finishing first means the detail screen's back button starts a new instance of this
			// list, which repeats the fetch.
			SpecialOffersActivityNz.this.finish();
			Intent intent = new Intent(SpecialOffersActivityNz.this,SpecialOfferContentActivity.class);
			intent.putExtra("offerInfo", offerContent);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SpecialOffersActivityNz.this.overridePendingTransition(0, 0);
			SpecialOffersActivityNz.this.startActivity(intent);

		}
	}

}
