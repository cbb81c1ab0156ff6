/*
 * Unit tests for GetList turning JSON replies into beans: a success 0 reply, a non-JSON body or
 * null give an empty list, addToFav gives a ResponseData with success and msg (null for null
 * input), and a deals object keyed "0", "1" gives one DealBean per key.
 */
package module.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import module.common.bean.ResponseData;
import module.stores.DealBean;
import module.stores.StoreBean;

import org.junit.Test;

public class GetListTest {

	/**
	 * One store row with its id left as %s; its "coupons" value 2 should end up in no_of_coupons.
	 */
	private static final String STORE = "{\"id\":\"%s\",\"name\":\"S\",\"image\":\"i.png\",\"image_url\":\"u\",\"link\":\"l\","
			+ "\"email\":\"\",\"care_number\":\"\",\"deal\":\"d\",\"is_service\":\"0\",\"added_date\":\"a\","
			+ "\"user_fav\":false,\"coupons\":2}";

	@Test
	public void failedBrokenOrIncompleteRepliesGiveNoRows() {
		GetList list = new GetList();
		assertTrue(list.getAllStoresList("{\"success\":0,\"msg\":\"No stores found\"}").isEmpty());
		assertTrue(list.getAllCategoryList("<html>Server error</html>").isEmpty());
		assertTrue(list.getCouponList(null).isEmpty());
		ResponseData failed = list.addToFav("{\"success\":0,\"msg\":\"Unknown store 99\"}");
		assertEquals(0, failed.success);
		assertEquals("Unknown store 99", failed.message);
		assertNull(list.addToFav(null));
		// A row missing a key ends the parse: the rows before it stay, the rest are lost.
		List<StoreBean> stores = list.getAllStoresList("{\"success\":1,\"stores\":[" + String.format(STORE, "1")
				+ "," + String.format(STORE, "2").replace(",\"coupons\":2", "") + "," + String.format(STORE, "3") + "]}");
		// Three rows are sent and row 2 lacks "coupons", so only row 1 comes back, with
		// no_of_coupons 2.
		assertEquals(1, stores.size());
		assertEquals(2, stores.get(0).no_of_coupons);
	}

	@Test
	public void dealPagesCarryTheirNextStartAndJoinStoreAndCategoryNames() {
		String deal = "{\"id\":\"%s\",\"title\":\"t\",\"tagline\":\"g\",\"deal_link\":\"l\",\"popular_deal\":\"1\","
				+ "\"decription\":\"d\",\"time\":\"\",\"added_date\":\"a\",\"image_url\":\"u\","
				+ "\"stores\":[\"A\",\"B\"],\"categories\":[\"C\"]}";
		// next_start sits between the numbered deal keys, and its value 20 must still reach the
		// deals, checked on the second one.
		List<DealBean> deals = new GetList().getDealList("{\"success\":1,\"deals\":{\"0\":" + String.format(deal, "7")
				+ ",\"next_start\":20,\"1\":" + String.format(deal, "8") + "}}");
		assertEquals(2, deals.size());
		assertEquals("8", deals.get(1).id);
		assertEquals(20, deals.get(1).next_start);
		// The store names ["A","B"] are joined with ", ", and the one category name is kept as it
		// is.
		assertEquals("A, B", deals.get(0).store);
		assertEquals("C", deals.get(0).cat);
	}
}
