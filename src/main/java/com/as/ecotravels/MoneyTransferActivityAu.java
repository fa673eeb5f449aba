/*
 * Shows the Australian money-transfer list. onCreate sets up the tab bar and picks the AU URL,
 * then getComponent fills the headers, writes the shared request parameters and starts a
 * web-service call. The result comes back through onApiCallBack and is bound to the list, and the
 * header button opens the shared call-back prompt.
 */
package com.as.ecotravels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MoneyTransferActivityAu extends Activity implements OnWebserviceCallBack {

	private CallWebservice callService;
	private ListView currencyListView;
	private ArrayList<Map<String, String>> currencyList;
	private String url = "";
	private TextView _headerText,_descText;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_money_transfer);
		ApplicationInfo.setTab(this, this);
		// url must be set before getComponent runs, because getComponent passes it straight to
		// callApi.
		url = ApplicationInfo.moneyTransferUrlAu;
		getComponent();
		
	}
	private void getComponent(){
		ApplicationInfo.currentActivity = this;
		_headerText = (TextView)findViewById(R.id.headerText);
		_headerText.setText(R.string.money_transfer_text_au);
		_descText = (TextView)findViewById(R.id.textTitle);
		_descText.setText(R.string.money_transfer_header_text_au);
		// The list view is looked up before the call starts, so it is already assigned when
		// onApiCallBack binds the results to it.
		currencyListView = (ListView)findViewById(R.id.listMoneyTransfer);
		setPostParameter();
		callService = new CallWebservice();
		callService.setOnApiCallBackListener(this);
		callService.callApi(url,this);
		Button btnCall = (Button) findViewById(R.id.callbackheaderBtn);
		btnCall.setVisibility(View.VISIBLE);
		btnCall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ApplicationInfo.showCallBack(MoneyTransferActivityAu.this);
				
			}
		});
	}
	
	/**
	 * Replaces the shared static map instead of clearing it, so keys left by another screen's
	 * request do not carry over; here only the "root" entry, "Item", is set.
	 */
	public void setPostParameter(){
		ApplicationInfo.postParametrMap = new HashMap<String, String>();
		ApplicationInfo.postParametrMap.put("root", "Item");
		
	}

	@Override
	public void onApiCallBack(ArrayList<Map<String, String>> data) {
		currencyList = data;
		currencyListView.setAdapter(new MoneyTransferListAdapter(this,currencyList, R.layout.money_trnasfer_list_row));
	}

}
