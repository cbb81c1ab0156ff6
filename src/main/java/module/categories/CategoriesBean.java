/*
 * Holds one category's id, name, image URL, deal link and added date as public strings, alongside
 * the inherited response fields.
 */
package module.categories;

import module.common.bean.ResponseData;

public class CategoriesBean extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String cat_id;
	public String cat_name;
	public String cat_image_url;
	public String cat_deal_link;
	public String cat_added_date;
	
	public CategoriesBean() {
		super();
	}
	
	/**
	 * Clears the category fields first, then hands off to the base release.
	 */
	@Override
	public void release() {
		cat_deal_link=null;
		cat_id=null;
		cat_name=null;
		cat_image_url=null;
		cat_added_date=null;
		super.release();
		callGC();
	}
}
