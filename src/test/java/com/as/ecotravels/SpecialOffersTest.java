/*
 * Checks the NZ and AU special-offer lists and their detail screen against served offer XML. The
 * helpers build Offer elements with padded titles and an optional second travel date. The tests
 * follow from the launcher list to the detail screen and back, open the AU list from its tab, and
 * cover an unreachable server and a feed that is cut off partway.
 */
package com.as.ecotravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

public class SpecialOffersTest extends AppTestBase {

	/**
	 * The title is padded with spaces to check trimming, and TravelDate2 is left out entirely when
	 * date2 is null.
	 */
	private static String offer(String id, String title, String date2) {
		return "<Offer>\n <OfferId>" + id + "</OfferId>\n <Title> " + title + " </Title>\n"
				+ " <TravelDate1>1 Mar 2027</TravelDate1>\n"
				+ (date2 == null ? "" : " <TravelDate2>" + date2 + "</TravelDate2>\n")
				+ " <ExpireDate>31 Jan 2027</ExpireDate>\n <Airlines>Air " + id + "</Airlines>\n"
				+ " <ThumbImage>http://img.example/" + id + "-thumb.jpg</ThumbImage>\n"
				+ " <LargeImage>http://img.example/" + id + ".jpg</LargeImage>\n</Offer>\n";
	}

	private static String offers(String... offers) {
		return "<Offers>\n" + String.join("", offers) + "</Offers>\n";
	}

	@Test
	public void launcherListsTheNzOffers() throws Exception {
		// The second offer has no second travel date, which the list must still accept.
		serve("/apps/eco.xml", offers(offer("1", "Queenstown Escape", "15 Apr 2027"),
				offer("2", "Bay of Islands", null)));

		Activity nz = launch();

		assertTrue(nz instanceof SpecialOffersActivityNz);
		ListView list = loadedList(nz, R.id.listOffers);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Queenstown Escape", rowText(list, 0, R.id.desc));
		assertEquals("Bay of Islands", rowText(list, 1, R.id.desc));
		assertEquals("Travel Date: 1 Mar 2027", rowText(list, 0, R.id.travelDate));
		assertEquals("Sales Expiry: 31 Jan 2027", rowText(list, 0, R.id.salesExpiries));
		assertEquals("AirLines: Air 1", rowText(list, 0, R.id.airLines));
		View row = list.getAdapter().getView(1, null, list);
		// The thumbnail is loaded as HTML data, and the check finds the offer's thumb link in an
		// img src.
		assertTrue(shadowOf((WebView) row.findViewById(R.id.offerThumbImg))
				.getLastLoadDataWithBaseURL().data.contains("src='http://img.example/2-thumb.jpg'"));
		assertEquals(View.GONE, nz.findViewById(R.id.progressBar).getVisibility());
		assertEquals(nz.getString(R.string.special_offer_text_nz), text(nz, R.id.headerText));
		assertTrue(highlighted(nz, R.id.tabSpecialOffer_nz, R.id.imgSpecialOffer_nz, R.drawable.tab_icon2));
	}

	@Test
	public void nzOfferDetailShowsBothDatesAndGoesBack() throws Exception {
		serve("/apps/eco.xml", offers(offer("1", "Queenstown Escape", "15 Apr 2027")));
		Activity nz = launch();
		ListView list = loadedList(nz, R.id.listOffers);

		// Tapping position 0 opens the first offer's detail screen.
		list.performItemClick(null, 0, 0);
		// The list screen finishes when an offer is opened.
		assertTrue(nz.isFinishing());
		Activity detail = follow();

		assertTrue(detail instanceof SpecialOfferContentActivity);
		assertEquals(nz.getString(R.string.special_offer_text_nz), text(detail, R.id.headerText));
		assertEquals("Queenstown Escape", text(detail, R.id.textTitle));
		// The two travel dates are joined by one newline.
		assertEquals("1 Mar 2027\n15 Apr 2027", text(detail, R.id.textTravelingDate));
		assertEquals("31 Jan 2027", text(detail, R.id.textSalesExpiryDate));
		assertEquals("http://img.example/1.jpg",
				shadowOf((WebView) detail.findViewById(R.id.webViewOfferBigImg)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.callbackheaderBtn).getVisibility());
		assertTrue(highlighted(detail, R.id.tabSpecialOffer_nz, R.id.imgSpecialOffer_nz, R.drawable.tab_icon2));

		// The title links to the site string resource rather than to anything taken from the
		// offer.
		click(detail, R.id.textTitle);
		Intent site = nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(detail.getString(R.string.contact_us_website_textview), site.getDataString());

		click(detail, R.id.backBtn);
		assertTrue(detail.isFinishing());
		// Back starts the NZ list again, because the list was finished when the detail screen
		// opened.
		assertTrue(follow() instanceof SpecialOffersActivityNz);
	}

	@Test
	public void auTabListsAuOffersAndItsDetailHighlightsAu() throws Exception {
		serve("/apps/eco-au.xml", offers(offer("7", "Gold Coast", null), offer("8", "Uluru", "2 May 2027")));
		Activity nz = launch();

		click(nz, R.id.tabSpecialOffer_au);
		assertTrue(nz.isFinishing());
		Activity au = follow();

		assertTrue(au instanceof SpecialOffersActivity);
		assertEquals(au.getString(R.string.special_offer_text_au), text(au, R.id.headerText));
		assertTrue(highlighted(au, R.id.tabSpecialOffer_au, R.id.imgSpecialOffer, R.drawable.tab_icon2));
		ListView list = loadedList(au, R.id.listOffers);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Gold Coast", rowText(list, 0, R.id.desc));

		list.performItemClick(null, 0, 0);
		Activity detail = follow();

		assertEquals(au.getString(R.string.special_offer_text_au), text(detail, R.id.headerText));
		// With no second date, only the first is shown, with no trailing newline.
		assertEquals("1 Mar 2027", text(detail, R.id.textTravelingDate));
		assertTrue(highlighted(detail, R.id.tabSpecialOffer_au, R.id.imgSpecialOffer, R.drawable.tab_icon2));
		// Only the AU tab is highlighted; the NZ tab has no background.
		assertEquals(null, ((View) detail.findViewById(R.id.tabSpecialOffer_nz)).getBackground());
		click(detail, R.id.backBtn);
		assertTrue(follow() instanceof SpecialOffersActivity);
	}

	@Test
	public void failedFetchShowsAnEmptyList() throws Exception {
		// Nothing listens on port 80.
		Activity nz = launch();

		// The adapter is still set after a failed fetch, so loadedList returns.
		ListView list = loadedList(nz, R.id.listOffers);

		// A failed fetch leaves the list empty and the progress bar hidden.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, nz.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void cutOffOffersShowTheCompleteOnes() throws Exception {
		// The feed stops inside a second Offer element.
		serve("/apps/eco.xml", "<Offers>\n" + offer("1", "Queenstown Escape", null) + "<Offer>\n <Title>Cut<");
		Activity nz = launch();

		ListView list = loadedList(nz, R.id.listOffers);

		// Only the complete first offer is listed; the cut-off one is dropped.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Queenstown Escape", rowText(list, 0, R.id.desc));
	}
}
