/*
 * Simple bean holding one string item with a getter and setter.
 */
package com.as.ecotravel.pojo;

public class Currency {

		String item;

		public String getItem() {
			return item;
		}

		public void setItem(String item) {
			this.item = item;
		}

}
