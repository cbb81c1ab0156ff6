/*
 * Minimal id-and-name pair on top of the response fields; release nulls both before the base
 * release.
 */
package module.common.bean;

public class SimpleData extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String id = null;
	public String name = null;

	public SimpleData() {
		super();		
	}

	@Override
	public void release() {
		id = null;
		name = null;
		super.release();
		callGC();
	}
}
