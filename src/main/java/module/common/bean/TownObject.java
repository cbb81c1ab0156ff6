/*
 * Describes a town by id, name, zip code and coordinates, alongside the inherited response fields.
 */
package module.common.bean;

public class TownObject extends ResponseData {
	
	private static final long serialVersionUID = 1L;

	public String id = null;
	public String name = null;
	public String city_zip = null;
	
	public double city_latitude = 0 ;
	public double city_longitude = 0;
	
	
	public TownObject() {
		super();		
	}
	 	
	
	
	/**
	 * Coordinates go back to 0, matching their initial values, while the strings become null.
	 */
	@Override
	public void release() {
		id= null;
		name= null;
		city_zip = null;
		city_latitude = 0;
		city_longitude = 0;
		
		super.release();
		callGC();
	}

}
