/*
 * Shows a callback request form with no title bar; its header button, labelled Done, closes the
 * screen. sendCallbackRequest reads the first name, surname, mobile number, the chosen call time
 * and a checkbox, writes them into a plain-text email, and hands it to a chooser so the user sends
 * it from a mail app.
 */
package com.as.ecotravels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class CallbackActivity extends Activity {
	
	private TextView _headerText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, or Android throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_callback);
	    getComponent();
	}
	
	private void getComponent()
	{
		_headerText = (TextView) findViewById(R.id.headerText);
		
		// The header's shared callback button is reused on this screen as a Done button that only
		// finishes the activity.
		Button btnDone = (Button) findViewById(R.id.callbackheaderBtn);
		btnDone.setVisibility(View.VISIBLE);
		
		btnDone.setText("Done");
		
		btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();

			}
		});
	
	}
	
	/**
	 * The public void signature taking a View matches what an android:onClick layout attribute
	 * needs. Field text is used exactly as typed, so empty fields appear empty in the mail body.
	 */
	public void sendCallbackRequest(View button) {
		  
		EditText firstname = (EditText) findViewById(R.id.firstName);
		String fname = firstname.getText().toString();
		
		EditText sField = (EditText) findViewById(R.id.surName);
		String sName = sField.getText().toString(); 
		
		EditText mobfield = (EditText) findViewById(R.id.mobile);
		String mob = mobfield.getText().toString(); 
		
		Spinner callChoice = (Spinner) findViewById(R.id.SpinnerFeedbackType);
		// getSelectedItem returns null when the spinner has no items, and toString would then
		// throw.
		String callTime=callChoice.getSelectedItem().toString();
		
		CheckBox responseCheckbox = (CheckBox) findViewById(R.id.CheckBoxResponse);
		boolean check = responseCheckbox.isChecked();
		// The checkbox becomes the literal YES or NO inside the Mobile line of the body.
		String otherPhone = "NO";
		if(check)
		{
		 otherPhone ="YES";
		}

		// ACTION_SEND with text/plain opens mail apps; EXTRA_EMAIL has to be a String array, which
		// is why the single recipient is wrapped.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Arrange for a call back");
		String aEmailList[] = { "info@sample-host.example" };

		emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);

		String mailbody = "Hi There,\n\n"
							+"Please arrange for a call. My details are as below:\n\n"
							+"First name: "+fname+"\n"
							+"Surname: "+sName+"\n"
							+"Mobile: "+mob+" (Other Phone : "+otherPhone+")\n"
							+"Call Time: "+callTime+"\n\n"
							+"Thanks";
		emailIntent.putExtra(Intent.EXTRA_TEXT, mailbody);
		startActivity(Intent.createChooser(emailIntent,
				"Send your email in:"));

		}
	
	
}
