/*
 * Serializable holder for one offer's country code, title, two travel dates, expiry date and
 * large-image link. It is filled through setters and read back through getters, with no checks or
 * logic of its own.
 */
package com.as.ecotravel.pojo;

import java.io.Serializable;

/**
 * One offer handed from a list screen to SpecialOfferContentActivity as the "offerInfo" extra.
 * Country code 0 is AU and any other code is NZ. travelDate2 stays null when the offer has none.
 */
public class SpecialOffer implements Serializable {

		/**
		 * Any int is accepted here; nothing in this class limits the range.
		 */
		int countryCode;
		String title;
		String travelDate1;
		String travelDate2;
		String expireDate;
		/**
		 * Stored as plain text; nothing here checks that it is a usable link.
		 */
		String largeImage;

		public int getCountryCode() {
			return countryCode;
		}

		public void setCountryCode(int countryCode) {
			this.countryCode = countryCode;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTravelDate1() {
			return travelDate1;
		}

		public void setTravelDate1(String travelDate1) {
			this.travelDate1 = travelDate1;
		}

		public String getTravelDate2() {
			return travelDate2;
		}

		public void setTravelDate2(String travelDate2) {
			this.travelDate2 = travelDate2;
		}

		public String getExpireDate() {
			return expireDate;
		}

		public void setExpireDate(String expireDate) {
			this.expireDate = expireDate;
		}

		public String getLargeImage() {
			return largeImage;
		}

		public void setLargeImage(String largeImage) {
			this.largeImage = largeImage;
		}

}
