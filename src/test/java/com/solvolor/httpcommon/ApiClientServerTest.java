package com.solvolor.httpcommon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solvolor.model.Sightseeing;
import com.solvolor.model.UserSettings;

import java.util.ArrayList;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own ApiClient against the local stand-in backend (stubs/localserver). Needs the JVM
 * flags -Djdk.net.hosts.file=stubs/hosts (and the trust store flags for the server's https).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientServerTest {

	@BeforeClass
	public static void startServer() {
		LocalServer.ensureStarted();
	}

	@Test
	public void sightListFiltersByLevelAndPages() {
		ArrayList<Sightseeing> first = ApiClient.getInstance()
				.getSightseeing("{\"lat\":\"24.45\",\"lon\":\"118.08\",\"page\":{\"page\":1,\"pageCount\":2},\"level\":\"AAAA\"}");
		assertEquals(2, first.size());
		assertEquals("S002", first.get(0).id);
		assertEquals("南山古寺", first.get(0).name);
		assertEquals("S003", first.get(1).id);

		ArrayList<Sightseeing> second = ApiClient.getInstance()
				.getSightseeing("{\"lat\":\"24.45\",\"lon\":\"118.08\",\"page\":{\"page\":2,\"pageCount\":2},\"level\":\"AAAA\"}");
		assertEquals(1, second.size());
		assertEquals("S004", second.get(0).id);
		assertEquals("主题乐园", second.get(0).landType);

		ArrayList<Sightseeing> third = ApiClient.getInstance()
				.getSightseeing("{\"page\":{\"page\":3,\"pageCount\":2},\"level\":\"AAAA\"}");
		assertEquals(0, third.size());
	}

	@Test
	public void sightDetailById() {
		Sightseeing s = ApiClient.getInstance().getSightDetail("S001");
		assertEquals("S001", s.id);
		assertEquals("鹭屿风景区", s.name);
		assertEquals("P1001", s.proIds);
		assertEquals(100.0, s.netPrice, 0.001);
		assertArrayEquals(new String[] {"s1_1.png", "s1_2.png"}, s.imgUrl);

		// An unknown id gives the empty Sightseeing the app expects for a missing item.
		Sightseeing missing = ApiClient.getInstance().getSightDetail("S999");
		assertNotNull(missing);
		assertNull(missing.id);
	}

	@Test
	public void loginWithRightPassword() {
		UserSettings user = ApiClient.getInstance().login("demo", "123456");
		assertNotNull(user);
		assertEquals("demo", user.getUsername());
		// the password comes back: the app keeps it for every later Basic auth
		assertEquals("123456", user.getPassword());
		assertEquals("FG0001", user.getSignature());
	}

	@Test
	public void loginWithWrongPassword() {
		UserSettings user = ApiClient.getInstance().login("demo", "wrong");
		assertNotNull(user);
		assertEquals("1", user.getError());
		// parseUser puts the server's message into image, which LoginTask shows
		assertEquals("密码错误", user.getImage());
		assertNull(user.getPassword());
	}
}
