/*
 * Checks the NZ and AU money-transfer tabs. One helper serves a two-item currency list at the
 * tab's path, taps the tab on the launcher, follows to the screen it opens and asserts the header,
 * description, highlight, call-back button and list rows.
 */
package com.as.ecotravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class MoneyTransferTest extends AppTestBase {

	/** Serves two items at path, taps the tab on the launcher and checks the screen it opens. */
	private void assertMoneyTab(String path, int tab, int image, Class<?> screen, int header,
			int desc) throws Exception {
		// The first item is padded with spaces, and row 0 shows it trimmed.
		serve(path, "<Items>\n <Item> USD - US Dollar </Item>\n <Item>EUR - Euro</Item>\n</Items>\n");
		Activity nz = launch();

		click(nz, tab);
		// A tab tap finishes the launcher rather than stacking the new screen on top of it.
		assertTrue(nz.isFinishing());
		Activity money = follow();

		assertEquals(screen, money.getClass());
		assertEquals(money.getString(header), text(money, R.id.headerText));
		assertEquals(money.getString(desc), text(money, R.id.textTitle));
		// Both money tabs use the same currency1 icon when active.
		assertTrue(highlighted(money, tab, image, R.drawable.currency1));
		assertEquals(View.VISIBLE, money.findViewById(R.id.callbackheaderBtn).getVisibility());
		ListView list = loadedList(money, R.id.listMoneyTransfer);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("USD - US Dollar", rowText(list, 0, R.id.textCurrency));
		assertEquals("EUR - Euro", rowText(list, 1, R.id.textCurrency));
	}

	@Test
	public void nzTabListsTheNzCurrencies() throws Exception {
		assertMoneyTab("/apps/currencies.xml", R.id.tabMoneyTransfer, R.id.imgMoneyTransfer,
				MoneyTransferActivity.class, R.string.money_transfer_text_nz, R.string.money_transfer_header_text);
	}

	@Test
	public void auTabListsTheAuCurrencies() throws Exception {
		assertMoneyTab("/apps/currencies-au.xml", R.id.tabMoneyTransferAu, R.id.imgMoneyTransferAu,
				MoneyTransferActivityAu.class, R.string.money_transfer_text_au, R.string.money_transfer_header_text_au);
	}
}
