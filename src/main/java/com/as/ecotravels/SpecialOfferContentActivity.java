/*
 * Shows one special offer, received as a serialized SpecialOffer extra under "offerInfo".
 * getComponent picks the AU or NZ header from the offer's country code and fills in the image,
 * dates and title. It also wires three buttons: the title opens the contact website, back returns
 * to the matching offers list, and the header button opens the call-back prompt.
 */
package com.as.ecotravels;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.as.ecotravel.appinfo.ApplicationInfo;
import com.as.ecotravel.pojo.SpecialOffer;

public class SpecialOfferContentActivity extends Activity {

	private TextView _headerText, title, travelingDate, expiryDate;
	private WebView offerImage;
	private Button backBtn;
	private SpecialOffer offerContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_special_offer_content);
		getComponent();
	}
	private void getComponent(){
		ApplicationInfo.currentActivity = this;
		ApplicationInfo.setTab(this, this);
		offerContent = (SpecialOffer) getIntent().getSerializableExtra("offerInfo");
		_headerText = (TextView)findViewById(R.id.headerText);
		// Country code 0 means the Australian list sent the offer; any other value is treated as
		// New Zealand, which matches the 1 set by SpecialOffersActivityNz.
		if(offerContent.getCountryCode()==0){
			_headerText.setText(R.string.special_offer_text_au);
		}else{
			_headerText.setText(R.string.special_offer_text_nz);
		}
		title = (TextView)findViewById(R.id.textTitle);
		title.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
		        // The website address comes from a string resource and opens in whatever app
		        // handles ACTION_VIEW for that URI.
		        String url = getResources().getString(R.string.contact_us_website_textview);
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        startActivity(i);
		    }
		});
		offerImage = (WebView)findViewById(R.id.webViewOfferBigImg);
		travelingDate = (TextView)findViewById(R.id.textTravelingDate);
		expiryDate = (TextView)findViewById(R.id.textSalesExpiryDate);
		backBtn = (Button)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both offer lists finish themselves before opening this screen, so back starts a
				// fresh list activity instead of returning to one. CLEAR_TOP removes any copy
				// already above it in the task, and overridePendingTransition(0, 0) drops the
				// switch animation.
				SpecialOfferContentActivity.this.finish();
				Intent intent;
				if(offerContent.getCountryCode()==0){
					intent = new Intent(SpecialOfferContentActivity.this,SpecialOffersActivity.class);
				}else{
					intent = new Intent(SpecialOfferContentActivity.this,SpecialOffersActivityNz.class);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SpecialOfferContentActivity.this.overridePendingTransition(0, 0);
				SpecialOfferContentActivity.this.startActivity(intent);
			}
		});
		if(offerContent !=null){
			offerImage.loadUrl(offerContent.getLargeImage());
			String travelDate;
			// The second travel date is optional. When it is present both dates are shown on two
			// lines, so values A and B display as "A\nB"; otherwise only the first date is shown.
			if(offerContent.getTravelDate2()!=null){
				travelDate = offerContent.getTravelDate1()+"\n"+offerContent.getTravelDate2();
			}else{
				travelDate = offerContent.getTravelDate1();
			}
			travelingDate.setText(travelDate);
			expiryDate.setText(offerContent.getExpireDate());
			title.setText(offerContent.getTitle());
			
		}
		Button btnCall = (Button) findViewById(R.id.callbackheaderBtn);
		btnCall.setVisibility(View.VISIBLE);
		btnCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ApplicationInfo.showCallBack(SpecialOfferContentActivity.this);

			}
		});

	}

}
