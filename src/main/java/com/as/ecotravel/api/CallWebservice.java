/*
 * callApi and sendRequest store the URL and context, look up the activity's progress bar and start
 * a background task. The task opens the connection, parses the XML with one of two parsers chosen
 * by its mode, then on the UI thread hides the progress bar and hands the rows to the callback.
 * The reader, stream and list are instance fields passed between these steps rather than
 * arguments.
 */
package com.as.ecotravel.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.as.ecotravel.appinfo.ApplicationInfo;
import com.as.ecotravels.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Fetches XML over HTTP in a background task and passes the parsed rows to the callback. Each
 * instance keeps its own list and input stream.
 */
public class CallWebservice {

	private ProgressBar progress;

	private OnWebserviceCallBack callback;

	private String url;

	private Context context;

	private BufferedReader reader;

	private InputStream is;

	private ArrayList<Map<String, String>> list;

	/**
	 * Returns a reader only when a network is active and connected and the server answers 200;
	 * otherwise it returns null. Exceptions are printed and also lead to null, while the response
	 * is decoded as ISO-8859-1.
	 */
	private BufferedReader connectServer(String urlVal) {
		is = null;
		BufferedReader reader = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnected()) {
				URL url = new URL(urlVal);
				HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
				httpconn.setDoInput(true);
				// Only the connect timeout is set, 60 seconds (60*1000 ms).
				httpconn.setConnectTimeout(60*1000);
				httpconn.connect();
				int httpRC = httpconn.getResponseCode();
				is = httpconn.getInputStream();
				if (httpRC == HttpURLConnection.HTTP_OK) {
					reader = new BufferedReader(new InputStreamReader(is,
							"iso-8859-1"), 8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reader;
	}

	/**
	 * Mode 1 uses the generic parser driven by ApplicationInfo.postParametrMap. context must be an
	 * Activity, since it is cast to one to find the view with id progressBar.
	 */
	public void callApi(String url, Context context) {
		this.url = url;
		this.context = context;
		progress = (ProgressBar) ((Activity) this.context)
				.findViewById(R.id.progressBar);
		new RetreiveTask(1).execute(url);
	}
	
	/**
	 * Mode 0 parses contact records with parseXML.
	 */
	public void sendRequest(String url, Context context){
		this.url = url;
		this.context = context;
		progress = (ProgressBar) ((Activity) this.context)
				.findViewById(R.id.progressBar);
		new RetreiveTask(0).execute(url);
	}

	private Map<String, String> tags;

	/**
	 * Reads from the reader field set by connectServer and builds one map per contact element,
	 * with ext preset to an empty string. Each tollfree, ext, email or website end tag stores the
	 * latest text seen. Example: <contact><email>a@b</email></contact> gives {ext="",
	 * email="a@b"}.
	 */
	public void parseXML(String url) {
		list = new ArrayList<Map<String, String>>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			Map<String, String> map = null;
			xpp.setInput(reader);
			int eventType = xpp.getEventType();
			String text = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("contact")) {
						map = new HashMap<String, String>();
						map.put("ext", "");
					}
					break;
				case XmlPullParser.TEXT:
					text = xpp.getText();
					break;
				case XmlPullParser.END_TAG:
					if (name.equalsIgnoreCase("contact")) {
						list.add(map);
					} else if (name.equalsIgnoreCase("tollfree")) {
						map.put("tollfree", text);
					} else if (name.equalsIgnoreCase("ext")) {
						map.put("ext", text);
					} else if (name.equalsIgnoreCase("email")) {
						map.put("email", text);
					} else if (name.equalsIgnoreCase("website")) {
						map.put("website", text);
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader and the raw stream are both closed after parsing, whether it succeeded or
			// not.
			try {
				if (reader != null) {
					reader.close();
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Parses a generic layout: the element named by tags.get("root") starts a new map, and each
	 * leaf whose end tag matches the last start tag is stored under its name with the latest text.
	 * Example with root item: <item><a>1</a><b>2</b></item> gives {a=1, b=2}; at the item end tag
	 * startTag is b, so the third branch adds the map. With a null reader the list stays empty.
	 */
	public void retriveApiData(String url) {
		try {
			tags = ApplicationInfo.postParametrMap;
			list = new ArrayList<Map<String, String>>();
			if (reader != null) {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(reader);
				String startTag = null;
				String endTag;
				String tagValue = null;
				Map<String, String> map = null;
				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					try {
						if (eventType == XmlPullParser.START_TAG) {
							startTag = xpp.getName();
							System.out.println("inside start tag::::::"+startTag);
							if ((startTag.equals(tags.get("root")))) {
								map = new HashMap<String, String>();
							}
						} else if (eventType == XmlPullParser.END_TAG) {
							endTag = xpp.getName();
							if (map != null) {
								if ((startTag.equals(endTag))
										&& endTag.equals(tags.get("root"))) {
									map.put(startTag, tagValue);
									list.add(map);
								} else if ((startTag.equals(endTag))
										&& !endTag.equals(tags.get("root"))) {
									map.put(startTag, tagValue);
								} else if (endTag.equals(tags.get("root"))) {
									list.add(map);
								}
							}
						} else if (eventType == XmlPullParser.TEXT) {
							tagValue = xpp.getText();
						}
						eventType = xpp.next();
					} catch (Exception e) {
						e.printStackTrace();
						// The parser stays where it failed, so the loop ends with the rows read so far.
						break;
					}
				}
				// Only the raw stream is closed here.
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnApiCallBackListener(OnWebserviceCallBack eventListener) {
		this.callback = eventListener;
	}

	/**
	 * mode 1 runs retriveApiData; any other value runs parseXML.
	 */
	class RetreiveTask extends AsyncTask<String, Void, Void> {
		private int mode;
		
		public RetreiveTask(int aMode){
			this.mode = aMode;
		}

		@Override
		protected Void doInBackground(String... params) {
			// Uses the outer url field rather than params, so it connects to the URL stored by the
			// last callApi or sendRequest.
			reader = connectServer(url);
			if (mode==1) {
				retriveApiData(url);
			}else{
				parseXML(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.setVisibility(View.GONE);
			// Runs on the UI thread. The callback must be set before the request starts, and it
			// receives this instance's list.
			callback.onApiCallBack(list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the background work starts; onPostExecute hides it with GONE.
			progress.setVisibility(View.VISIBLE);
		}
	}

}
