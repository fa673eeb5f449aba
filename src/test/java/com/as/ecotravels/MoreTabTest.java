/*
 * Checks the More tab and the two screens it opens. Useful Tips shows a bundled asset and leaves
 * More running, so More's tab bar still works after going back. Contact Us fills its fields from
 * two served files, and its taps start dial, mail and browse intents. Other tests cover a failing
 * text download, missing contact details, and leaving while the download is still open.
 */
package com.as.ecotravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MoreTabTest extends AppTestBase {

	/**
	 * The tollfree value has surrounding spaces. textPhone shows " 0800 123 456 " plus a space
	 * plus "22", while the dial intent uses the trimmed number.
	 */
	private static final String CONTACT = "<contacts>\n <contact>\n  <tollfree> 0800 123 456 </tollfree>\n"
			+ "  <ext>22</ext>\n  <email>info@sample-host.example</email>\n"
			+ "  <website>www.sample-host.example</website>\n </contact>\n</contacts>\n";

	private Activity openMore() throws Exception {
		Activity nz = launch();
		click(nz, R.id.tabMore);
		Activity more = follow();
		assertTrue(more instanceof MoreTabActivity);
		return more;
	}

	private Activity openContact() throws Exception {
		Activity more = openMore();
		click(more, R.id.contactUsRow);
		Activity contact = follow();
		// The link field comes from the XML and textTitle8 from the text file, so waiting on both
		// covers both downloads.
		waitFor(() -> text(contact, R.id.textTitle8).length() > 0 && text(contact, R.id.textUrl).length() > 0);
		// Once both downloads are done, the progress dialog has been dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return contact;
	}

	@Test
	public void moreOpensUsefulTipsAndItsTabsWorkAfterBack() throws Exception {
		Activity more = openMore();
		assertEquals(more.getString(R.string.more_text), text(more, R.id.headerText));
		assertTrue(highlighted(more, R.id.tabMore, R.id.imgMoreTab, R.drawable.more_hover));

		click(more, R.id.usefulTipsRow);
		Activity tips = follow();

		assertTrue(tips instanceof UseFullTipsActivity);
		// Opening Useful Tips leaves More running underneath.
		assertFalse(more.isFinishing());
		assertEquals(tips.getString(R.string.usefull_tips_text), text(tips, R.id.headerText));
		assertEquals("file:///android_asset/tips.html",
				shadowOf((WebView) tips.findViewById(R.id.tips_text)).getLastLoadedUrl());
		// This throws if tips.html is missing from assets; closing the stream releases it.
		tips.getAssets().open("tips.html").close();

		click(tips, R.id.backBtn);
		assertTrue(tips.isFinishing());
		// The tab bar finishes the current screen, More, and opens the tapped tab's screen.
		click(more, R.id.tabMoneyTransferAu);
		// The tab bar acts on More even though Useful Tips was the last screen opened.
		assertTrue(more.isFinishing());
		assertEquals(MoneyTransferActivityAu.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void contactShowsTheServedDetailsAndActsOnTaps() throws Exception {
		serve("/apps/contact.xml", CONTACT);
		serve("/apps/contact.txt", "Open 9 to 5.\r\nClosed on Sundays.");

		Activity contact = openContact();

		assertEquals(contact.getString(R.string.contact_text), text(contact, R.id.headerText));
		assertEquals(" 0800 123 456  22", text(contact, R.id.textPhone));
		assertEquals("info@sample-host.example", text(contact, R.id.textEmail));
		assertEquals("www.sample-host.example", text(contact, R.id.textUrl));
		// Each line of the served text, CRLF-terminated or not, ends up followed by a single "\n".
		assertEquals("Open 9 to 5.\nClosed on Sundays.\n", text(contact, R.id.textTitle8));

		click(contact, R.id.telephoneContact);
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0800 123 456", dial.getDataString());

		click(contact, R.id.imageViewMessage);
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("info@sample-host.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		click(contact, R.id.webLay);
		Intent site = nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.sample-host.example", site.getDataString());

		click(contact, R.id.backBtn);
		assertTrue(contact.isFinishing());
	}

	@Test
	public void failedContactTextDownloadShowsTheError() throws Exception {
		serve("/apps/contact.xml", CONTACT);
		// The JDK server closes the exchange without a reply when a handler throws, so the app's
		// download fails.
		server.createContext("/apps/contact.txt", exchange -> {
			throw new IOException("closed without an answer");
		});

		Activity contact = openContact();

		// The failed text download shows an error, but the XML details load as usual.
		assertEquals("Error in downloading. Please try again.", text(contact, R.id.textTitle8));
		assertEquals("info@sample-host.example", text(contact, R.id.textEmail));
	}

	@Test
	public void contactWithoutItsDetailsIgnoresTaps() throws Exception {
		// Nothing is served at the XML path, so that request gets a 404 and the contact details
		// stay unset.
		serve("/apps/contact.txt", "Open 9 to 5.");
		Activity more = openMore();
		click(more, R.id.contactUsRow);
		Activity contact = follow();

		// A hidden progress bar together with loaded text means both requests have ended.
		waitFor(() -> contact.findViewById(R.id.progressBar).getVisibility() == View.GONE
				&& text(contact, R.id.textTitle8).length() > 0);
		click(contact, R.id.telephoneContact);
		click(contact, R.id.imageViewMessage);

		// Without details, the phone and mail taps start nothing.
		assertNull(nextStarted());
	}

	@Test
	public void leavingContactDuringTheDownloadClosesItsDialog() throws Exception {
		// The latch holds the text request open, so the progress dialog is still up while the test
		// acts.
		CountDownLatch answer = new CountDownLatch(1);
		serve("/apps/contact.xml", CONTACT);
		server.createContext("/apps/contact.txt", exchange -> {
			try {
				answer.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		try {
			click(openMore(), R.id.contactUsRow);
			// The activity is built directly so that the test holds its controller and can drive
			// it through destroy.
			ActivityController<ContactActivity> contact = Robolectric.buildActivity(ContactActivity.class,
					nextStarted()).setup();
			waitFor(() -> text(contact.get(), R.id.textUrl).length() > 0);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());

			// The screen is destroyed while the text request is still waiting for an answer.
			contact.pause().stop().destroy();

			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// This releases the blocked handler whether or not the assertions pass, so the server
			// thread does not stay waiting.
			answer.countDown();
		}
	}
}
