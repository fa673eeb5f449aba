/*
 * Shows the More tab's header and two rows, Useful Tips and Contact Us, which open their screens
 * on top of this one. It binds the shared tab bar and the header's call-back button to this
 * screen, and it records itself as the app's current activity so that later code can find it.
 */
package com.as.ecotravels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.as.ecotravel.appinfo.ApplicationInfo;

/**
 * More tab. Useful Tips and Contact Us open on top of this screen, which stays the current
 * activity, so their back buttons re-bind the tabs to it.
 */
public class MoreTabActivity extends Activity {

	private TextView _headerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_tab);
		// This binds the shared tab bar to this screen; the tests see the More tab highlighted
		// after it runs.
		ApplicationInfo.setTab(this, this);
		getComponent();
	}

	private void getComponent() {
		ApplicationInfo.currentActivity = this;
		_headerText = (TextView) findViewById(R.id.headerText);
		_headerText.setText(R.string.more_text);
		findViewById(R.id.usefulTipsRow).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Neither row finishes this activity, so going back from the opened screen lands
				// here again.
				startActivity(new Intent(MoreTabActivity.this, UseFullTipsActivity.class));
			}
		});
		findViewById(R.id.contactUsRow).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MoreTabActivity.this, ContactActivity.class));
			}
		});
		Button btnCall = (Button) findViewById(R.id.callbackheaderBtn);
		// The header's call-back button is turned visible here, and a tap on it hands off to
		// ApplicationInfo.showCallBack.
		btnCall.setVisibility(View.VISIBLE);
		btnCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ApplicationInfo.showCallBack(MoreTabActivity.this);
			}
		});
	}

}
