/*
 * Calls ApiClient's parsers directly on JSON strings, with no network involved. One test covers
 * error replies: the parsers give null, an empty list, a fixed success message or the server's
 * "msg". The other covers replies that lack optional keys and checks that the parsers fill in
 * defaults and still return every item.
 */
package com.solvolor.httpcommon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvolor.model.Product;
import com.solvolor.model.Sightseeing;
import com.solvolor.model.UserTicket;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient's parsers on replies without their optional keys, and on the error replies the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientParsersTest {

	@Test
	public void errorRepliesGiveNothingToShowOrTheServersMessage() {
		ApiClient client = ApiClient.getInstance();
		// parseNotices is static, and an empty object gives null rather than an empty result.
		assertNull(ApiClient.parseNotices("{}"));
		// An object with "error" in place of the expected array gives an empty list, not null.
		assertTrue(client.parseTickets("{\"error\":\"not logged in\"}").isEmpty());
		assertTrue(client.parseHotspots("{\"error\":\"no position\"}").isEmpty());
		// An empty array counts as success and yields a fixed message. A "msg" is taken from a
		// plain object or from the first element of an array.
		assertEquals("意见反馈成功", client.parseFeedback("[]").getMessage());
		assertEquals("too short", client.parseFeedback("{\"msg\":\"too short\"}").getMessage());
		assertEquals("too short", client.parseFeedback("[{\"msg\":\"too short\"}]").getMessage());
	}

	@Test
	public void repliesWithoutOptionalKeysTakeDefaults() {
		ApiClient client = ApiClient.getInstance();
		List<UserTicket> tickets = client.parseTickets(
				"[{\"ordernum\":\"O1\",\"type\":\"4\",\"days\":\"2\",\"date\":[\"2024-05-01\",\"2024-05-02\"]},"
						+ "{\"ordernum\":\"O2\",\"type\":\"1\"}]");
		assertEquals(2, tickets.size());
		// A type-4 ticket with two dates gives two entries in getProIdList.
		assertEquals(2, tickets.get(0).getProIdList().size());
		Sightseeing sight = client.parseSights("[{\"ID\":\"s1\",\"COODX\":\"118.1\",\"IMGURL\":[\"a.jpg\"]}]").get(0);
		// The string "118.1" under COODX becomes the double longitude 118.1. A missing time state
		// is 0, and IMGURL becomes a String array.
		assertEquals(118.1, sight.longitude, 1e-9);
		assertEquals(Integer.valueOf(0), sight.timeState);
		assertArrayEquals(new String[] { "a.jpg" }, sight.imgUrl);
		Product product = client.parseProducts("[{\"ID\":\"p1\",\"PRONAME\":\"Tea\"}]").get(0);
		// A product without PROWORTH gets a worth of 0.
		assertEquals(Integer.valueOf(0), product.getWorth());
		// An empty "days" string and an empty date array do not drop the ticket, so both tickets
		// are kept.
		assertEquals(2, client.parseTickets("[{\"ordernum\":\"O3\",\"type\":\"4\",\"days\":\"\",\"date\":[]},"
				+ "{\"ordernum\":\"O4\",\"type\":\"1\"}]").size());
		assertEquals(2, client.parseHotels("[{\"ID\":\"h1\"},{\"ID\":\"h2\",\"IMGURL\":[\"b.jpg\"]}]").size());
		// PROPRICE arrives as the string "12.5" and is parsed to the double 12.5.
		assertEquals(12.5, client.parseProduct("{\"ID\":\"p2\",\"PROWORTH\":\"1\",\"PROPRICE\":\"12.5\"}").getPrice(), 1e-9);
	}
}
