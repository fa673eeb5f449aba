/*
 * Receives CallWebservice's parsed rows on the UI thread, one string map per record.
 */
package com.as.ecotravel.api;

import java.util.ArrayList;
import java.util.Map;

public interface OnWebserviceCallBack {
	void onApiCallBack(ArrayList<Map<String,String>> list);
}
