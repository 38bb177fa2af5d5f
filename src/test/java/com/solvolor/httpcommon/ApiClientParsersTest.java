package com.solvolor.httpcommon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvolor.model.CorpInfo;
import com.solvolor.model.GonglueDetail;
import com.solvolor.model.Hotspot;
import com.solvolor.model.Introduction;
import com.solvolor.model.Notice;
import com.solvolor.model.Product;
import com.solvolor.model.Sightseeing;
import com.solvolor.model.UserSettings;
import com.solvolor.model.UserTicket;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiClient's parsers on server replies with and without their optional keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientParsersTest {

	private final ApiClient client = ApiClient.getInstance();

	@Test
	public void noticesKeepTheirText() {
		List<Notice> notices = ApiClient.parseNotices(
				"{\"LIST\":[{\"IDS\":\"5\",\"ADDTIME\":\"2024-01-01\",\"NOTICE\":\"<b>hi</b>\",\"TITLE\":\"T\",\"TYPE\":\"1\"}]}");
		assertEquals("5", notices.get(0).ids);
		assertEquals("<b>hi</b>", notices.get(0).notic);
		assertNull(notices.get(0).redirect);
	}

	@Test
	public void noticesWithoutListGiveNull() {
		assertNull(ApiClient.parseNotices("{}"));
	}

	@Test
	public void loginReplyMarksSuccessAndKeepsPassword() {
		UserSettings user = client.parseUser(
				"{\"ids\":\"1\",\"username\":\"amy\",\"password\":\"secret\",\"nick\":\"A\",\"sex\":\"女\",\"telephone\":\"13800000000\"}");
		assertEquals("success", user.getError());
		assertEquals("女", user.getSex());
		assertEquals("secret", user.getPassword());
		assertNull(user.getWeiboId());
	}

	@Test
	public void loginErrorKeepsTheMessageToShow() {
		UserSettings user = client.parseUser("{\"error\":\"1\",\"msg\":\"wrong password\"}");
		assertEquals("1", user.getError());
		assertEquals("wrong password", user.getImage());
	}

	@Test
	public void emptyFeedbackReplyIsSuccess() {
		assertEquals("意见反馈成功", client.parseFeedback("[]").getMessage());
		assertEquals("too short", client.parseFeedback("{\"msg\":\"too short\"}").getMessage());
	}

	@Test
	public void hotelTicketsCarryDaysAndDates() {
		List<UserTicket> tickets = client.parseTickets(
				"[{\"ordernum\":\"O1\",\"type\":\"4\",\"days\":\"2\",\"date\":[\"2024-05-01\",\"2024-05-02\"],\"price\":\"99.5\"},"
						+ "{\"ordernum\":\"O2\",\"type\":\"1\"}]");
		assertEquals(2, tickets.size());
		assertEquals(Integer.valueOf(2), tickets.get(0).getDays());
		assertEquals(2, tickets.get(0).getProIdList().size());
		assertEquals(99.5, tickets.get(0).getTotalPrice(), 0);
		assertNull(tickets.get(1).getDays());
	}

	@Test
	public void ticketReplyWithErrorGivesNoTickets() {
		assertTrue(client.parseTickets("{\"error\":\"not logged in\"}").isEmpty());
	}

	@Test
	public void sightsReadPicturesAndDefaultMissingNumbers() {
		ArrayList<Sightseeing> sights = client.parseSights(
				"[{\"ID\":\"s1\",\"NAME\":\"Park\",\"COODX\":\"118.1\",\"IMGURL\":[\"a.jpg\",\"b.jpg\"]}]");
		assertEquals(118.1, sights.get(0).longitude, 1e-9);
		assertEquals(0, sights.get(0).netPrice, 0);
		assertEquals(Integer.valueOf(0), sights.get(0).timeState);
		assertArrayEquals(new String[] { "a.jpg", "b.jpg" }, sights.get(0).imgUrl);
	}

	@Test
	public void hotspotsAreEmptyOnAnErrorReply() {
		assertTrue(client.parseHotspots("{\"error\":\"no position\"}").isEmpty());
		List<Hotspot> spots = client.parseHotspots("[{\"id\":\"1\",\"lat\":\"24.4\",\"lon\":\"118.1\",\"type\":\"3\"}]");
		assertEquals(3, spots.get(0).getType());
		assertEquals(0, spots.get(0).getTopPicks());
	}

	@Test
	public void freeGouItemsGetTypeNameAndImageBase() {
		List<CorpInfo> items = client.parseFreeGouList(
				"{\"image_base\":\"img.example/\",\"downloads\":\"3\",\"LIST\":[{\"TYPE_CODE\":\"01\",\"type_desc\":\"Food\"}]}");
		assertEquals("01", items.get(0).getTypeCode());
		assertEquals("Food", items.get(0).getCorpName());
		assertEquals("img.example/", items.get(0).getImageBase());
	}

	@Test
	public void productsWithoutOptionalKeysDefault() {
		List<Product> products = client.parseProducts("[{\"ID\":\"p1\",\"PRONAME\":\"Tea\"}]");
		assertEquals("Tea", products.get(0).getProName());
		assertEquals(Integer.valueOf(0), products.get(0).getWorth());
		assertEquals(0, products.get(0).getPrice(), 0);
	}

	@Test
	public void productDetailKeepsPriceDecimals() {
		Product product = client.parseProduct("{\"ID\":\"p1\",\"PROWORTH\":\"4\",\"PROPRICE\":\"35.5\",\"PRONAME\":\"Tea\","
				+ "\"PROTYPE\":\"1\",\"IMG_BASE\":\"h/\",\"SHOWMAP\":\"m.jpg\",\"PROSIZE\":\"S\",\"PROINTRODUTION\":\"i\","
				+ "\"PROMATERIAL\":\"m\",\"IMGURL\":[\"x.jpg\"],\"LINKURL\":\"l\"}");
		assertEquals(35.5, product.getPrice(), 0);
		assertEquals(Integer.valueOf(4), product.getWorth());
	}

	@Test
	public void guideTextTurnsEscapedBreaksIntoNewlines() {
		GonglueDetail detail = client.parseGuide("{\"TITLE\":\"T\",\"CONTENT\":\"a\\\\nb\"}", "g1");
		assertEquals("a\nb", detail.getContent());
		assertEquals("g1", detail.getId());
	}

	@Test
	public void introductionsParseWithGsonIntoTheBaseIds() {
		List<Introduction> list = new Gson().fromJson("[{\"ids\":\"3\",\"name\":\"City\",\"showmap\":\"c.jpg\",\"view\":\"v\"}]",
				new TypeToken<ArrayList<Introduction>>() {
				}.getType());
		assertEquals("3", list.get(0).ids);
		assertEquals("c.jpg", list.get(0).showMap);
		assertEquals("introduction", list.get(0).getTag());
	}
}
