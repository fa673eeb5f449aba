/*
 * Checks the call-back flow: the launcher's header button opens CallbackActivity, the form's
 * fields go into a mail intent, and the header button, now labelled Done, closes the form. send
 * presses the form's send button and unwraps the mail from the chooser the app starts.
 */
package com.as.ecotravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

public class CallbackTest extends AppTestBase {

	/**
	 * The app wraps its mail in a chooser, so the ACTION_SEND intent sits inside EXTRA_INTENT.
	 */
	private Intent send(Activity form) {
		click(form, R.id.sendCallbackBtn);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void headerButtonOpensTheFormThatMailsTheRequest() throws Exception {
		Activity nz = launch();
		click(nz, R.id.callbackheaderBtn);
		Activity form = follow();

		assertTrue(form instanceof CallbackActivity);
		// On this form the shared header button is relabelled, and it acts as a close button
		// rather than opening another form.
		assertEquals("Done", text(form, R.id.callbackheaderBtn));
		((EditText) form.findViewById(R.id.firstName)).setText("Ana");
		((EditText) form.findViewById(R.id.surName)).setText("Smith");
		((EditText) form.findViewById(R.id.mobile)).setText("021 555 0100");
		((Spinner) form.findViewById(R.id.SpinnerFeedbackType)).setSelection(2);
		((CheckBox) form.findViewById(R.id.CheckBoxResponse)).setChecked(true);

		Intent mail = send(form);

		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Arrange for a call back", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("info@sample-host.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Spinner position 2 appears as "Evening" in the body, and the checked box appears as YES.
		assertTrue(body, body.contains("First name: Ana\nSurname: Smith\n"
				+ "Mobile: 021 555 0100 (Other Phone : YES)\nCall Time: Evening\n"));

		((CheckBox) form.findViewById(R.id.CheckBoxResponse)).setChecked(false);
		// A second send from the same form reflects only the changed box, so the form is read
		// afresh on each send.
		assertTrue(send(form).getStringExtra(Intent.EXTRA_TEXT).contains("(Other Phone : NO)"));

		// Done finishes the form instead of opening a new call-back screen.
		click(form, R.id.callbackheaderBtn);
		assertTrue(form.isFinishing());
	}
}
