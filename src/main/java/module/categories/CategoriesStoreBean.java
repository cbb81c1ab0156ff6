/*
 * Holds one store entry within a category: category and site ids, store link and image, deal link
 * and display name, alongside the inherited response fields.
 */
package module.categories;

import module.common.bean.ResponseData;

public class CategoriesStoreBean extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String category_id;
	public String site_id;
	public String store_link;
	public String store_image;
	public String deal_link;
	public String  name;
	
	
	public CategoriesStoreBean() {
		super();
		      	        
	}
	
	
	
	
	

	/**
	 * Nulls every store field, then lets the base release clear the shared result texts.
	 */
	@Override
	public void release() {	
		category_id=null;
		site_id=null;
		store_link=null;
		store_image=null;
		deal_link=null;
		name=null;
		super.release();
		callGC();
	}

}
