/*
 * Checks LDAPlookUp and LdapAuth against the in-memory server that ActiveDirectoryStandIn starts.
 * It covers the attributes a lookup returns, password and group checks, names holding filter
 * characters, and that every call closes its connections. The server is shared by all tests,
 * started once before them and shut down after.
 */
package seltaRa.ldap;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import activedirectory.ActiveDirectoryStandIn;

// Against the Active Directory stand-in in stubs/, as a login page's code calls the library.
class LdapTest {

	static final String BASE = ActiveDirectoryStandIn.BASE;
	static final String SERVICE = "CN=svc-web," + BASE;
	static final String STAFF = "CN=Staff," + BASE;
	static InMemoryDirectoryServer server;
	static String port;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the listener pick a free port; the clients get the one it chose.
		server = ActiveDirectoryStandIn.start(0);
		port = String.valueOf(server.getListenPort());
	}

	@AfterAll
	static void stop() {
		// true also closes any client connections still open.
		server.shutDown(true);
	}

	static ArrayList<HashMap<String, String>> lookUp(String name) {
		return LDAPlookUp.lookUp("127.0.0.1", port, SERVICE, "svc-pass", BASE, name);
	}

	static LdapAuth auth() {
		return new LdapAuth("127.0.0.1", port, SERVICE, "svc-pass", BASE);
	}

	// the stand-in runs a reader thread for each open client connection
	static long openConnections() throws InterruptedException {
		long open = 0;
		// Reader threads end a moment after the client disconnects, so the count is polled for up
		// to about five seconds before the method gives up and returns what remains.
		for (int wait = 0; wait < 50; wait++) {
			open = Thread.getAllStackTraces().keySet().stream()
					.filter(t -> t.getName().startsWith("LDAPListener client connection reader")).count();
			if (open == 0) {
				break;
			}
			Thread.sleep(100);
		}
		return open;
	}

	@Test
	void callsCloseTheirConnections() throws Exception {
		lookUp("asmith");
		auth().authenticate("asmith", "alice-pass");
		auth().authenticate("asmith", "wrong");
		auth().authenticate("asmith", "alice-pass", STAFF);
		// Every call, including the failed login, must have closed its connections.
		assertEquals(0, openConnections());
	}

	@Test
	void lookUpGivesDetailsAndNaWhereMissing() {
		ArrayList<HashMap<String, String>> found = lookUp("asmith");
		assertEquals(1, found.size());
		HashMap<String, String> alice = found.get(0);
		assertEquals("CN=Alice Smith," + BASE, alice.get("distinguishedName"));
		assertEquals("alice@corp.test", alice.get("email"));
		assertEquals("Alice Smith", alice.get("displayName"));
		assertEquals("Alice", alice.get("givenName"));
		assertEquals("Smith", alice.get("sn"));
		// Attributes the entry lacks come back as na rather than missing.
		assertEquals("na", alice.get("title"));
		assertEquals("na", alice.get("telephoneNumber"));
		assertEquals("na", lookUp("bjones").get(0).get("email"));
		assertTrue(lookUp("nobody").isEmpty());
		// Names are matched literally: a wildcard, or a name that carries )(, matches no entry.
		assertTrue(lookUp("*").isEmpty());
		assertTrue(lookUp("asmith)(sAMAccountName=*").isEmpty());
	}

	@Test
	void authenticateChecksThePasswordByTheUsersOwnBind() throws Exception {
		assertTrue(auth().authenticate("asmith", "alice-pass"));
		assertTrue(auth().authenticate("bjones", "bob-pass"));
		assertFalse(auth().authenticate("asmith", "wrong"));
		// An LDAP simple bind with an empty password is an unauthenticated bind that a server may
		// accept, so this false needs the empty password turned away.
		assertFalse(auth().authenticate("asmith", ""));
		assertFalse(auth().authenticate("nobody", "alice-pass"));
		assertFalse(auth().authenticate("*", "alice-pass"));
		// A name that can't form a valid filter gives false, not an exception.
		assertFalse(auth().authenticate("(", "alice-pass"));
	}

	@Test
	void authenticateWithGroupNeedsMembershipAndPassword() throws Exception {
		assertTrue(auth().authenticate("asmith", "alice-pass", STAFF));
		assertFalse(auth().authenticate("asmith", "wrong", STAFF));
		assertFalse(auth().authenticate("asmith", "alice-pass", "CN=Admins," + BASE));
		// The right password isn't enough when the user isn't in the group.
		assertFalse(auth().authenticate("bjones", "bob-pass", STAFF));
		assertFalse(auth().authenticate("a*", "alice-pass", STAFF));
	}
}
