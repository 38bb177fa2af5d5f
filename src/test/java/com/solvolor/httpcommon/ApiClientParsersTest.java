package com.solvolor.httpcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient's parsers on the error replies the screens rest on (the good replies come through the job tests). */
@RunWith(RobolectricTestRunner.class)
public class ApiClientParsersTest {

	@Test
	public void errorRepliesGiveNothingToShowOrTheServersMessage() {
		ApiClient client = ApiClient.getInstance();
		assertNull(ApiClient.parseNotices("{}"));
		assertTrue(client.parseTickets("{\"error\":\"not logged in\"}").isEmpty());
		assertTrue(client.parseHotspots("{\"error\":\"no position\"}").isEmpty());
		assertEquals("意见反馈成功", client.parseFeedback("[]").getMessage());
		assertEquals("too short", client.parseFeedback("{\"msg\":\"too short\"}").getMessage());
	}
}
