/*
 * Keeps app-wide static state for a bottom tab bar that several screens share. setTab looks up the
 * tab layouts and icons in the given activity's view tree, attaches one shared Click listener, and
 * highlights the tab that matches the activity's class. A tab tap finishes currentActivity and
 * starts the chosen screen with CLEAR_TOP and no transition animation, so a screen must call
 * setTab and set currentActivity before any tap. tabIndex records the special-offer region picked
 * last, and the static URLs and postParametrMap are read or filled by screens such as
 * MoneyTransferActivity before a web service call.
 */
package com.as.ecotravel.appinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.as.ecotravels.CallbackActivity;
import com.as.ecotravels.ContactActivity;
import com.as.ecotravels.MoneyTransferActivity;
import com.as.ecotravels.MoneyTransferActivityAu;
import com.as.ecotravels.MoreTabActivity;
import com.as.ecotravels.R;
import com.as.ecotravels.SpecialOfferContentActivity;
import com.as.ecotravels.SpecialOffersActivity;
import com.as.ecotravels.SpecialOffersActivityNz;
import com.as.ecotravels.UseFullTipsActivity;

import java.util.Map;

public class ApplicationInfo {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Each screen's setPostParameter replaces this map with a new one, so only the values from the
	 * last writer remain.
	 */
	public static Map<String, String> postParametrMap;
	/**
	 * Holds the activity from the latest setTab call; Click and showCallBack cast it to Activity
	 * and start new screens from it.
	 */
	private static Context context;
	private static LinearLayout tabSpecialoffer_au = null;
	private static LinearLayout tabSpecialoffer_nz = null;
	private static LinearLayout tabUseFullTips = null;
	private static LinearLayout tabContact = null;
	private static LinearLayout tabMoneyTransfer = null;
	private static LinearLayout tabMoneyTransferAu = null;
	private static LinearLayout tabMore = null;
	/**
	 * Screens assign themselves here (MoneyTransferActivity does in getComponent); Click finishes
	 * it, so a tab tap while it is still null throws a NullPointerException.
	 */
	public static Activity currentActivity = null;

	/**
	 * Feed addresses that screens read on start, for example moneyTransferUrl in
	 * MoneyTransferActivity.onCreate.
	 */
	public static String specialOfferUrl = "http://www.sample-host.example/apps/eco.xml";
	public static String specialOfferUrl_au = "http://www.sample-host.example/apps/eco-au.xml";
	public static String moneyTransferUrl = "http://sample-host.example/apps/currencies.xml";
	public static String moneyTransferUrlAu = "http://sample-host.example/apps/currencies-au.xml";
	public static String deviceRegisterUrl = "http://sample-host.example/apps/register.php";

	/**
	 * 0 means the NZ offers tab was chosen and 1 the AU tab; Click sets it and setTab reads it for
	 * SpecialOfferContentActivity, so with the default 0 the NZ tab is lit.
	 */
	public static int tabIndex = 0;

	/**
	 * The context must be an Activity whose layout holds all five tab ids; findViewById returns
	 * null for a missing id and the setOnClickListener calls below would then throw. The second
	 * argument is only tested with instanceof.
	 */
	public static void setTab(Context context, Object activity) {

		ApplicationInfo.context = context;

		tabSpecialoffer_au = (LinearLayout) ((Activity) context)
				.findViewById(R.id.tabSpecialOffer_au);

		tabSpecialoffer_nz = (LinearLayout) ((Activity) context)
				.findViewById(R.id.tabSpecialOffer_nz);

		tabMoneyTransfer = (LinearLayout) ((Activity) context)
				.findViewById(R.id.tabMoneyTransfer);

		tabMoneyTransferAu = (LinearLayout) ((Activity) context)
				.findViewById(R.id.tabMoneyTransferAu);

		tabMore = (LinearLayout) ((Activity) context)
				.findViewById(R.id.tabMore);

		// One listener serves all tabs and tells them apart by identity against the static fields,
		// so those fields must hold views from the current layout.
		Click clickListener = new Click();

		tabSpecialoffer_au.setOnClickListener(clickListener);
		tabSpecialoffer_nz.setOnClickListener(clickListener);
		tabMoneyTransfer.setOnClickListener(clickListener);
		tabMoneyTransferAu.setOnClickListener(clickListener);
		tabMore.setOnClickListener(clickListener);

		ImageView imgSpecialOffer = (ImageView) ((Activity) context)
				.findViewById(R.id.imgSpecialOffer);

		ImageView imgSpecialOfferNz = (ImageView) ((Activity) context)
				.findViewById(R.id.imgSpecialOffer_nz);

		ImageView imgMoneyTransfer = (ImageView) ((Activity) context)
				.findViewById(R.id.imgMoneyTransfer);

		ImageView imgMoneyTransferAu = (ImageView) ((Activity) context)
				.findViewById(R.id.imgMoneyTransferAu);

		ImageView imgMoreTab = (ImageView) ((Activity) context)
				.findViewById(R.id.imgMoreTab);

		// The first matching instanceof wins and only that tab gets the highlighted icon and
		// border; for a MoneyTransferActivity the currency1 icon and imageborder go on
		// tabMoneyTransfer and every other tab keeps its layout default.
		if (activity instanceof SpecialOffersActivityNz) {

			imgSpecialOfferNz.setImageResource(R.drawable.tab_icon2);
			tabSpecialoffer_nz.setBackgroundResource(R.drawable.imageborder);

		} else if (activity instanceof SpecialOffersActivity) {

			imgSpecialOffer.setImageResource(R.drawable.tab_icon2);
			tabSpecialoffer_au.setBackgroundResource(R.drawable.imageborder);

		} else if (activity instanceof MoneyTransferActivity) {

			imgMoneyTransfer.setImageResource(R.drawable.currency1);
			tabMoneyTransfer.setBackgroundResource(R.drawable.imageborder);

		} else if (activity instanceof MoneyTransferActivityAu) {

			imgMoneyTransferAu.setImageResource(R.drawable.currency1);
			tabMoneyTransferAu.setBackgroundResource(R.drawable.imageborder);

		} else if (activity instanceof SpecialOfferContentActivity) {

			// This screen has no tab of its own, so tabIndex chooses the lit offers tab: after an
			// AU tap set it to 1, the AU tab is highlighted.
			if (tabIndex == 0) {

				imgSpecialOfferNz.setImageResource(R.drawable.tab_icon2);
				tabSpecialoffer_nz
						.setBackgroundResource(R.drawable.imageborder);

			} else {

				imgSpecialOffer.setImageResource(R.drawable.tab_icon2);
				tabSpecialoffer_au
						.setBackgroundResource(R.drawable.imageborder);

			}
		} else if (activity instanceof MoreTabActivity) {

			imgMoreTab.setImageResource(R.drawable.more_hover);
			tabMore.setBackgroundResource(R.drawable.imageborder);

		}

	}

	private static class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == tabSpecialoffer_au) {

				// The current screen is finished before the next starts; with CLEAR_TOP, an
				// instance of the target already in the task is brought forward and the activities
				// above it are cleared.
				currentActivity.finish();

				// Set before the launch so a later SpecialOfferContentActivity highlights the AU
				// tab.
				tabIndex = 1;
				Intent i = new Intent(context, SpecialOffersActivity.class);
				// Together with overridePendingTransition(0, 0) this makes a tab switch replace
				// the screen in place, without an animation.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(i);
				((Activity) context).overridePendingTransition(0, 0);

			} else if (v == tabSpecialoffer_nz) {

				tabIndex = 0;
				currentActivity.finish();

				Intent i = new Intent(context, SpecialOffersActivityNz.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(i);
				((Activity) context).overridePendingTransition(0, 0);

			} else if (v == tabUseFullTips) {

				currentActivity.finish();

				Intent i = new Intent(context, UseFullTipsActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(i);
				((Activity) context).overridePendingTransition(0, 0);

			}

			else if (v == tabContact) {

				currentActivity.finish();

				Intent i = new Intent(context, ContactActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(i);
				((Activity) context).overridePendingTransition(0, 0);

			} else if (v == tabMoneyTransfer) {

				currentActivity.finish();

				Intent i = new Intent(context, MoneyTransferActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(i);
				((Activity) context).overridePendingTransition(0, 0);

			} else if (v == tabMoneyTransferAu) {

				currentActivity.finish();

				Intent i = new Intent(context, MoneyTransferActivityAu.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(i);
				((Activity) context).overridePendingTransition(0, 0);

			} else if (v == tabMore) {

				currentActivity.finish();

				Intent i = new Intent(context, MoreTabActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity) context).startActivity(i);
				((Activity) context).overridePendingTransition(0, 0);

			}

		}

	}

	/**
	 * Builds and starts the intent from the stored context, so setTab must have run on some screen
	 * first.
	 */
	public static void showCallBack(Activity callerActivity) {
		
		
		Intent i = new Intent(context, CallbackActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) context).startActivity(i);
		
	}

}
