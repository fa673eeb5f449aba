/*
 * Shows the useful-tips page from the bundled tips.html asset in a WebView. A back button closes
 * the screen, and a header button opens the call-back prompt.
 */
package com.as.ecotravels;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.as.ecotravel.appinfo.ApplicationInfo;

public class UseFullTipsActivity extends Activity {

	private TextView _headerText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_useful_tips);
		getComponent();
	}
	private void getComponent(){
		_headerText = (TextView)findViewById(R.id.headerText);
		_headerText.setText(R.string.usefull_tips_text);
		WebView webview = (WebView)findViewById(R.id.tips_text);
		webview.loadUrl("file:///android_asset/tips.html");
		// A transparent WebView background lets the layout's own background show behind the page.
		webview.setBackgroundColor(Color.TRANSPARENT);
		Button backBtn = (Button)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// This screen never sets ApplicationInfo.currentActivity, so after it finishes the
				// tab bar is refreshed for whichever screen last set it.
				UseFullTipsActivity.this.finish();
				ApplicationInfo.setTab(ApplicationInfo.currentActivity, this);
			}
		});
		Button btnCall = (Button) findViewById(R.id.callbackheaderBtn);
		btnCall.setVisibility(View.VISIBLE);
		btnCall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ApplicationInfo.showCallBack(UseFullTipsActivity.this);
				
			}
		});
	
	}

}
