/*
 * Shows contact details and acts on taps. getComponent starts two loads side by side:
 * CallWebservice returns the contact record to onApiCallBack, which fills the phone, email and
 * website texts and stores contactData, while GetStringFromUrl downloads a block of text into
 * textTitle8 behind a progress dialog. ClickListener turns taps into dial, email or browser
 * intents using contactData, and onDestroy stops the download.
 */
package com.as.ecotravels;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.as.ecotravel.api.CallWebservice;
import com.as.ecotravel.api.OnWebserviceCallBack;
import com.as.ecotravel.appinfo.ApplicationInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ContactActivity extends Activity implements OnWebserviceCallBack {

	/**
	 * First row of the contact feed; it stays null until onApiCallBack receives a non-empty list.
	 */
	HashMap<String, String> contactData;
	private ImageView contact;
	private ImageView message;
	private LinearLayout _telephoneContact;
	private LinearLayout emailMessage;
	private LinearLayout webContact;
	private TextView _headerText;
	private ImageView webUrl;

	private ClickListener clickListener;

	/**
	 * Kept in a field so onDestroy can cancel the task and dismiss its dialog.
	 */
	private GetStringFromUrl textDownload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact);

		getComponent();
	}

	private void getComponent() {

		clickListener = new ClickListener();

		CallWebservice callservice = new CallWebservice();
		// Registering this activity as the listener is what routes the parsed rows back to
		// onApiCallBack.
		callservice.setOnApiCallBackListener(this);
		String url = "http://www.sample-host.example/apps/contact.xml";
		callservice.sendRequest(url, ContactActivity.this);

		textDownload = new GetStringFromUrl();
		// execute must be called on the UI thread; onPreExecute then shows the dialog before the
		// background fetch begins.
		textDownload.execute("http://www.sample-host.example/apps/contact.txt");

		_headerText = (TextView) findViewById(R.id.headerText);
		_headerText.setText(R.string.contact_text);

		// phone number
		_telephoneContact = (LinearLayout) findViewById(R.id.telephoneContact);
		_telephoneContact.setOnClickListener(clickListener);

		contact = (ImageView) findViewById(R.id.imageViewContact);
		contact.setOnClickListener(clickListener);

		/* Email Address */
		emailMessage = (LinearLayout) findViewById(R.id.emailMessage);
		emailMessage.setOnClickListener(clickListener);

		message = (ImageView) findViewById(R.id.imageViewMessage);
		message.setOnClickListener(clickListener);

		// website
		webContact = (LinearLayout) findViewById(R.id.webLay);
		webContact.setOnClickListener(clickListener);

		webUrl = (ImageView) findViewById(R.id.imageViewUrl);
		webUrl.setOnClickListener(clickListener);

		Button backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				ApplicationInfo.setTab(ApplicationInfo.currentActivity, this);

			}
		});

		Button btnCall = (Button) findViewById(R.id.callbackheaderBtn);
		btnCall.setVisibility(View.VISIBLE);
		btnCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				ApplicationInfo.showCallBack(ContactActivity.this);
				
			}
		});

	}

	@Override
	protected void onDestroy() {
		// A download still running must not come back to this closed screen or leave its dialog open.
		textDownload.cancel(true);
		textDownload.dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Replaces the shared map with root "contact" and the names of the three fields this screen
	 * displays.
	 */
	public void setPostParameter() {

		ApplicationInfo.postParametrMap = new HashMap<String, String>();
		ApplicationInfo.postParametrMap.put("root", "contact");
		ApplicationInfo.postParametrMap.put("tollfree", "tollfree");
		ApplicationInfo.postParametrMap.put("email", "email");
		ApplicationInfo.postParametrMap.put("website", "website");

	}

	@Override
	public void onApiCallBack(ArrayList<Map<String, String>> arrayList) {

		// A null or empty list leaves the texts and contactData untouched, so taps keep doing
		// nothing.
		if (arrayList != null && arrayList.size() > 0) {

			// The cast needs the row to be a HashMap, otherwise it throws ClassCastException; any
			// rows after the first are ignored.
			contactData = (HashMap<String, String>) arrayList.get(0);

			// The phone text joins tollfree and ext with a space, so tollfree "0800 123" and ext
			// "22" give "0800 123 22"; a missing key shows as "null".
			System.out.println(contactData.get("tollfree") + " "
					+ contactData.get("email") + " "
					+ contactData.get("website") + " "
					+ contactData.get("ext"));

			((TextView) findViewById(R.id.textPhone)).setText(contactData
					.get("tollfree") + " " + contactData.get("ext"));
			((TextView) findViewById(R.id.textEmail)).setText(contactData
					.get("email"));
			((TextView) findViewById(R.id.textUrl)).setText(contactData
					.get("website"));

		}

	}

	private class GetStringFromUrl extends AsyncTask<String, Void, String> {

		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog is created on the UI thread before the background work; onPostExecute
			// dismisses it on success or error, and onDestroy does so if the screen closes first.
			dialog = ProgressDialog.show(ContactActivity.this, null, "Downloading...");
		}
		
		@Override
		protected String doInBackground(String... params) {

			try {

				// A new client is made for each run and is used for one request only.
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(params[0]);

				HttpResponse response = httpClient.execute(httpGet);
				HttpEntity entity = response.getEntity();

				// BufferedHttpEntity reads the whole body into memory before any line is parsed.
				BufferedHttpEntity buf = new BufferedHttpEntity(entity);

				InputStream is = buf.getContent();

				// InputStreamReader without a charset decodes with the platform default encoding.
				BufferedReader br = new BufferedReader(new InputStreamReader(is));

				StringBuilder total = new StringBuilder();
				String line;
				// readLine drops line terminators and each line gets "\n" back, so the body
				// "a\r\nb" becomes "a\nb\n".
				while ((line = br.readLine()) != null) {
					total.append(line + "\n");
				}

				String returnval = total.toString();

				Log.i("Get URL", "Downloaded string: " + returnval);
				return returnval;

			} catch (Exception e) {

				// Any failure, from the network or from parsing the address, is only logged; the
				// null returned below makes onPostExecute show the error message.
				Log.e("Get Url", "Error in downloading: " + e.toString());
			}

			return null;

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			TextView descTextView = (TextView) findViewById(R.id.textTitle8);

			if (result == null)
				descTextView.setText("Error in downloading. Please try again.");
			else
				descTextView.setText(result);
			
			
			// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so this dismissal
			// runs only for a download that finishes.
			dialog.dismiss();

		}

	}

	/**
	 * Each icon and its row perform the same action. Every branch reads contactData, so a tap
	 * does nothing until onApiCallBack has stored a row.
	 */
	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (contactData == null) {
				return;
			}

			if (v == contact) {

				String phoneNo = contactData.get("tollfree");
				// get returns null for a missing key and trim would then throw; " 0800 123 "
				// becomes "tel:0800 123", which opens the dialer without placing the call.
				String uri = "tel:" + phoneNo.trim();

				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(uri));
				startActivity(intent);

			} else if (v == _telephoneContact) {

				String phoneNo = contactData.get("tollfree");
				String uri = "tel:" + phoneNo.trim();

				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(uri));
				startActivity(intent);

			} else if (v == emailMessage) {

				String emailId = contactData.get("email");

				Intent emailIntent = new Intent(
						Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				// The empty subject and text leave the mail app's fields blank, and the chooser
				// lets the user pick which app sends it.
				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { emailId });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(emailIntent,
						"Send mail..."));

			} else if (v == message) {

				String emailId = contactData.get("email");

				Intent emailIntent = new Intent(
						Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { emailId });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(emailIntent,
						"Send mail..."));

			} else if (v == webUrl) {

				String url = contactData.get("website");

				if (url.indexOf("http") == -1)
					url = "http://" + url;

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			} else if (v == webContact) {

				String url = contactData.get("website");

				if (url.indexOf("http") == -1)
					url = "http://" + url;

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}

		}

	}
}
