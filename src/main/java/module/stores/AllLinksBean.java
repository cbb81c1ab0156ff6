/*
 * Public mutable holder for an id, a message, a success code and five link strings; release resets
 * every field to its freshly constructed value, null or 0.
 */
package module.stores;

public class AllLinksBean {
	
	public String id;
	public String price_comparision;
	public String shopping_assistance;
	public String claim_rewards;
	public String latest_deal;
	public String top_deals;
	public String msg;
	
	public int success = 0;
	
	public void release() {
		id = null;
		price_comparision = null;
		shopping_assistance = null;
		claim_rewards = null;
		latest_deal = null;
		top_deals = null;
		msg = null;
		success = 0;
	}
}
