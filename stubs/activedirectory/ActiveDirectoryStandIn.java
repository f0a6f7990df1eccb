/*
 * Stand-in for Active Directory, for the tests and for trying seltaRa.ldap by hand. It is not Active
 * Directory: it is UnboundID's in-memory LDAP server, with schema checking off so that AD's attribute
 * names are taken as they are, holding the entries of stubs/activedirectory/directory.ldif. It answers
 * simple binds against each entry's userPassword, and searches.
 */
package activedirectory;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * Serves plain LDAP only, with no LDAPS listener as Active Directory can offer, and only on
 * loopback; the LDIF path resolves against the working directory.
 */
public class ActiveDirectoryStandIn {

	public static final String BASE = "DC=corp,DC=test";

	/** Starts the server on 127.0.0.1 at port, or at any free port for 0. */
	public static InMemoryDirectoryServer start(int port) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), port, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, "stubs/activedirectory/directory.ldif");
		server.startListening();
		return server;
	}

	/** java ... activedirectory.ActiveDirectoryStandIn PORT: runs until it is stopped. */
	public static void main(String[] args) throws Exception {
		InMemoryDirectoryServer server = start(Integer.parseInt(args[0]));
		System.out.println("Active Directory stand-in at ldap://127.0.0.1:" + server.getListenPort() + ", base " + BASE);
	}
}
