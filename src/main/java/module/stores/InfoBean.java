/*
 * Holds a site description, contact details and a success code; release resets each field to null
 * or 0.
 */
package module.stores;

public class InfoBean {

	public String id;
	public String site_desc;
	public String email;
	public String contact;

	public int success = 0;

	public void release() {
		id = null;
		site_desc = null;
		email = null;
		contact = null;
		success = 0;
	}
}
