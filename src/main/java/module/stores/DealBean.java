/*
 * Serializable record for one deal, with its text, links, store and category as strings, ints for
 * paging and success, and lists of store and category names.
 */
package module.stores;

import java.io.Serializable;
import java.util.ArrayList;

public class DealBean implements Serializable {
	/**
	 * Kept fixed at 1L; changing it makes DealBeans serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String tagline;
	public String image_url;
	public String deal_link;
	public String popular_deal;
	public String decription;
	public String added_date;
	public String store;
	public String cat;
	public int next_start;
	public int success;

	public ArrayList<String> stores;
	public ArrayList<String> categories;
	public String time;
	public void release() {
		id = null;
		title = null;
		tagline = null;
		image_url = null;
		deal_link = null;
		popular_deal = null;
		decription = null;
		added_date = null;
		store = null;
		cat = null;
		next_start = 0;
		success = 0;
	}
}
