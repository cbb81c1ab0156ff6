/*
 * Serializable record of one store, with its links, customer-care contacts, favourite flag and
 * coupon count; release resets every field to the default a new instance has.
 */
package module.stores;

import java.io.Serializable;

public class StoreBean implements Serializable {
	/**
	 * Kept fixed at 1L; altering it breaks deserialization of StoreBeans serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String link;
	public String name;
	public String image_url;
	public String description;
	public boolean user_fav;
	public String deviceid;
	public String deal_link;
	public String care_email;
	public String care_number;
	public String added_date;
	public int success;
	public int no_of_coupons;
	public String is_service;

	public void release() {
		id = null;
		link = null;
		name = null;
		image_url = null;
		description = null;
		user_fav = false;
		deviceid = null;
		deal_link = null;
		care_email = null;
		care_number = null;
		added_date = null;
		success = 0;
		no_of_coupons = 0;
		is_service = null;
	}
}
