/*
 * Shows a list of currencies. onCreate builds the tab bar through setTab, reads the money transfer
 * feed address, and getComponent marks this screen as current, fills the shared postParametrMap
 * with root "Item" and calls CallWebservice.callApi. The rows come back to onApiCallBack and are
 * bound to the ListView through MoneyTransferListAdapter using the money_trnasfer_list_row layout.
 */
package com.as.ecotravels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.as.ecotravel.adapter.MoneyTransferListAdapter;
import com.as.ecotravel.api.CallWebservice;
import com.as.ecotravel.api.OnWebserviceCallBack;
import com.as.ecotravel.appinfo.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoneyTransferActivity extends Activity implements
		OnWebserviceCallBack {

	private String url = "";
	private CallWebservice callService;
	private ListView currencyListView;
	private ArrayList<Map<String, String>> currencyList;
	private TextView _headerText;
	private TextView _descText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_money_transfer);

		// Runs after setContentView so the tab views exist; it lights the money transfer tab and
		// stores this activity as the context that tab taps and showCallBack start from.
		ApplicationInfo.setTab(this, this);
		// Read from the static field at creation time, so a change to
		// ApplicationInfo.moneyTransferUrl made before this screen opens takes effect.
		url = ApplicationInfo.moneyTransferUrl;
		getComponent();
	}

	private void getComponent() {

		// Makes a tab tap finish this screen before it opens the next one.
		ApplicationInfo.currentActivity = this;

		_headerText = (TextView) findViewById(R.id.headerText);
		_headerText.setText(R.string.money_transfer_text_nz);

		_descText = (TextView) findViewById(R.id.textTitle);
		_descText.setText(R.string.money_transfer_header_text);

		currencyListView = (ListView) findViewById(R.id.listMoneyTransfer);

		// The shared map is filled just before the call is made.
		setPostParameter();
		callService = new CallWebservice();
		callService.setOnApiCallBackListener(this);
		callService.callApi(url, MoneyTransferActivity.this);

		Button btnCall = (Button) findViewById(R.id.callbackheaderBtn);
		btnCall.setVisibility(View.VISIBLE);
		
		btnCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				ApplicationInfo.showCallBack(MoneyTransferActivity.this);
				
			}
		});
	
	}

	public void setPostParameter() {

		ApplicationInfo.postParametrMap = new HashMap<String, String>();
		ApplicationInfo.postParametrMap.put("root", "Item");
	}

	@Override
	public void onApiCallBack(ArrayList<Map<String, String>> arrayList) {

		// Each callback replaces the stored list and sets a new adapter, so the rows shown are
		// those from the latest response.
		currencyList = arrayList;
		currencyListView.setAdapter(new MoneyTransferListAdapter(
				MoneyTransferActivity.this, currencyList,
				R.layout.money_trnasfer_list_row));

	}
}
