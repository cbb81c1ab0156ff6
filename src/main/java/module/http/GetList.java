/*
 * Turns JSON text returned by the backend into bean objects: a favourite result, a set of static
 * links, and lists of deals, stores, categories and coupons, plus site information. Each method
 * first checks that the string is non-empty, then reads an integer "success" flag and fills its
 * result only when that flag is 1. On a JSONException the stack trace is printed and whatever was
 * built so far is returned. The methods share no state and can be called in any order. The list
 * methods return an empty list, not null, when the input is empty or the flag is not 1.
 */
package module.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import module.categories.CategoriesBean;
import module.common.bean.ResponseData;
import module.stores.AllLinksBean;
import module.stores.CouponBean;
import module.stores.DealBean;
import module.stores.InfoBean;
import module.stores.StoreBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetList {

	private String responseString = null;

	public GetList() {
	}

	/**
	 * Returns null for null or empty input. Otherwise the ResponseData gets "msg" whenever that
	 * key is present, even when success is not 1. Its success field is set only when the flag
	 * equals 1. If "success" is absent, getInt throws and the object is returned with default
	 * fields.
	 */
	public ResponseData addToFav(String responseString) {
		ResponseData fav = null;
		if ((responseString != null) && (responseString.length() > 0)) {
			fav = new ResponseData();
			try {
				JSONObject object = new JSONObject(responseString);
				int success = object.getInt("success");
				if (object.has("msg"))
					fav.message = object.getString("msg");
				if (success == 1) {
					fav.success = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fav;
	}
	/**
	 * The returned bean is never null. Its fields stay at their defaults when the input is empty,
	 * the flag is not 1, or parsing fails.
	 */
	public AllLinksBean getAllStaticLinkList(String responseString) {
		AllLinksBean alllinks = new AllLinksBean();
		if ((responseString != null) && (responseString.length() > 0)) {
			try {
				JSONObject object = new JSONObject(responseString);
				int success = object.getInt("success");
				if (success == 1) {
					alllinks.success = 1;
					JSONArray links = object.getJSONArray("links");
					if ((links != null) & (links.length() > 0)) {
						// Each entry is routed by its "id" string to one of five fields. Ids other
						// than "1" to "5" are ignored, and a repeated id overwrites the earlier
						// link.
						for (int i = 0; i < links.length(); i++) {
							JSONObject link = (JSONObject) links.get(i);
							String  id = link.getString("id");
							if(id.equalsIgnoreCase("1")) {
								alllinks.price_comparision=link.getString("link");
							}
							else if(id.equalsIgnoreCase("2")) {
								alllinks.claim_rewards=link.getString("link");
							}
							else if(id.equalsIgnoreCase("3")) {
								alllinks.shopping_assistance=link.getString("link");
							}
							else if(id.equalsIgnoreCase("4")) {
								alllinks.latest_deal=link.getString("link");
							}
							else if(id.equalsIgnoreCase("5")) {
								alllinks.top_deals=link.getString("link");
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return alllinks;
	}
	
	public List<DealBean> getDealList(String responseString) {
		List<DealBean> deallist = new ArrayList<DealBean>();
		if ((responseString != null) && (responseString.length() > 0)) {
			try {
				JSONObject object = new JSONObject(responseString);
				int success = object.getInt("success");
				if (success == 1) {
				// Here "deals" is an object, not an array, so the entries are found by counting
				// its keys.
				JSONObject deals = object.getJSONObject("deals");
					int next_start = 0;
					Iterator<?> keys = deals.keys();
					int cnt = 0;
					// Deals are keyed "0", "1", ...; "next_start" holds the paging offset
					while (keys.hasNext()) {
						String key = (String) keys.next();
						if (key.equalsIgnoreCase("next_start"))
							next_start = deals.getInt("next_start");
						else
							cnt++;
					}

					// Example: keys "0", "1" and "next_start" = 20 give cnt 2, so "0" and "1" are
					// read and both deals get next_start 20. If a numbered key is missing,
					// getJSONObject throws and the list keeps only the deals added before it.
					if ((cnt > 0)) {
						for (int i = 0; i < cnt; i++) {
							DealBean deal = new DealBean();
							JSONObject jdeal = deals.getJSONObject(i
									+ "");
							deal.success = 1;
							// Every deal in one response carries the same paging offset, so a
							// caller can read it from any element.
							deal.next_start = next_start;
							deal.id = jdeal.getString("id");
							deal.title = jdeal.getString("title");
							deal.tagline = jdeal.getString("tagline");
							deal.deal_link = jdeal.getString("deal_link");
							deal.popular_deal = jdeal
									.getString("popular_deal");
							deal.decription = jdeal.getString("decription");
							deal.time = jdeal.getString("time");
							deal.added_date = jdeal.getString("added_date");
							deal.image_url = jdeal.getString("image_url");
							deal.stores = new ArrayList<String>();
							deal.categories = new ArrayList<String>();
							// Starting from empty strings means a deal with no stores or
							// categories shows "" instead of null.
							deal.cat="";
							deal.store="";
							JSONArray stores = jdeal.getJSONArray("stores");
							
							if ((stores != null) & (stores.length() > 0)) {
								// The names are joined with ", " for display and also kept one by
								// one. For example, ["A","B"] gives store "A, B" and the list [A,
								// B].
								for (int j = 0; j < stores.length(); j++) {
									if(j==0)
										deal.store=stores.getString(j);
									else
										deal.store=deal.store+", "+stores.getString(j);
									deal.stores.add(stores.getString(j));
								}
							}
							JSONArray categories = jdeal.getJSONArray("categories");
							if ((categories != null)& (categories.length() > 0)) {
								for (int j = 0; j < categories.length(); j++) {
									if(j==0)
										deal.cat=categories.getString(j);
									else
										deal.cat=deal.cat+", "+categories.getString(j);
									
									deal.categories.add(categories
											.getString(j));
								}
							}
							deallist.add(deal);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deallist;
	}

	/**
	 * Builds one StoreBean per array element. A missing key or a wrong type in any element throws,
	 * so only the stores before it are returned.
	 */
	public List<StoreBean> getAllStoresList(String responseString) {
		List<StoreBean> storelist = new ArrayList<StoreBean>();
		if ((responseString != null) && (responseString.length() > 0)) {
			try {
				JSONObject object = new JSONObject(responseString);
				int success = object.getInt("success");
				if (success == 1) {
					JSONArray stores = object.getJSONArray("stores");
					if ((stores != null ) & (stores.length() > 0)) {
						for (int i = 0; i < stores.length(); i++) {
							StoreBean store = new StoreBean();
							store.success=1;
							JSONObject s = (JSONObject) stores.get(i);
							store.id=s.getString("id");
							store.name=s.getString("name");
							store.image_url=s.getString("image");
							store.link=s.getString("link");
							store.care_email=s.getString("email");
							store.care_number=s.getString("care_number");
							store.deal_link=s.getString("deal");
							store.is_service=s.getString("is_service");
							store.added_date=s.getString("added_date");
							// getBoolean and getInt require "user_fav" to be a boolean and
							// "coupons" to be a number, or a string convertible to one.
							store.user_fav=s.getBoolean("user_fav");
							// image_url ends up holding the "image_url" value, replacing the
							// "image" value assigned above.
							store.image_url=s.getString("image_url");
							store.no_of_coupons=s.getInt("coupons");
							
							storelist.add(store);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return storelist;
	}
	
	/**
	 * Maps each category element to a CategoriesBean, stopping at the first element that lacks a
	 * required key.
	 */
	public List<CategoriesBean> getAllCategoryList(String responseString) {
		List<CategoriesBean> categorylist = new ArrayList<CategoriesBean>();
		if ((responseString != null) && (responseString.length() > 0)) {
			try {
				JSONObject object = new JSONObject(responseString);
				int success = object.getInt("success");
				if (success == 1) {
					JSONArray categories = object.getJSONArray("categories");
					if ((categories != null ) & (categories.length() > 0)) {
						for (int i = 0; i < categories.length(); i++) {
							CategoriesBean cat = new CategoriesBean();
							cat.success=1;
							JSONObject c = (JSONObject) categories.get(i);
							cat.cat_id=c.getString("id");
							cat.cat_name=c.getString("name");
							cat.cat_image_url=c.getString("image_url");
							cat.cat_deal_link=c.getString("deal_link");
							cat.cat_added_date=c.getString("added_date");
							
							categorylist.add(cat);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return categorylist;
	}
	
	/**
	 * Builds one CouponBean per element. The server's "deal_desc" becomes coupon_condition and
	 * "expiry_date" becomes coupon_expire_date.
	 */
	public List<CouponBean> getCouponList(String responseString) {
		List<CouponBean> couponlist = new ArrayList<CouponBean>();
		if ((responseString != null) && (responseString.length() > 0)) {
			try {
				JSONObject object = new JSONObject(responseString);
				int success = object.getInt("success");
				if (success == 1) {
					JSONArray coupons = object.getJSONArray("coupons");
					if ((coupons != null ) & (coupons.length() > 0)) {
						for (int i = 0; i < coupons.length(); i++) {
							CouponBean coupon = new CouponBean();
							coupon.success=1;
							JSONObject cou = (JSONObject) coupons.get(i);
							coupon.coupon_id=cou.getString("id");
							coupon.store_id=cou.getString("store_id");
							coupon.coupon_code=cou.getString("code");
							coupon.coupon_condition=cou.getString("deal_desc");
							coupon.coupon_link=cou.getString("link");
							coupon.coupon_add_date=cou.getString("added_date");
							coupon.coupon_expire_date=cou.getString("expiry_date");
							couponlist.add(coupon);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return couponlist;
	}
	
	
	public InfoBean getInformation(String responseString) {
		InfoBean info = new InfoBean();
		if ((responseString != null) && (responseString.length() > 0)) {
			try {
				JSONObject object = new JSONObject(responseString);
				int success = object.getInt("success");
				if (success == 1) {
					// success is set before "info" is read, so a response without "info" returns
					// success 1 with the text fields unset.
					info.success=1;
					JSONObject infos = object.getJSONObject("info");
							info.email=infos.getString("email");
							info.contact=infos.getString("contact");
							info.site_desc=infos.getString("site_desc");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}
	
}
