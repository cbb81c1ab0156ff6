/*
 * Carries a longitude and latitude as doubles; release leaves both coordinates as they are.
 */
package module.common.bean;

public class LatLonData extends ResponseData {
	
	private static final long serialVersionUID = 1L;

	public double lon;
	public double lat;

	public LatLonData() {
		super();		
	}

	@Override
	public void release() {
		super.release();
		callGC();
	}

}
