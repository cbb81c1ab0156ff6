/*
 * Coupon record built on top of ResponseData, with every coupon detail, including its dates, kept
 * as a string.
 */
package module.stores;

import module.common.bean.ResponseData;

public class CouponBean extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String coupon_id;
	public String coupon_name;
	public String coupon_condition;
	public String store_id;
	public String coupon_link;
	public String coupon_code;
	public String coupon_expire_date;
	public String coupon_add_date;

	/**
	 * Clears this class's own fields first, then runs the inherited release, and only after that
	 * calls callGC.
	 */
	@Override
	public void release() {
		coupon_id = null;
		coupon_name = null;
		coupon_condition = null;
		store_id = null;
		coupon_link = null;
		coupon_code = null;
		coupon_expire_date = null;
		coupon_add_date = null;
		super.release();
		callGC();
	}

}
