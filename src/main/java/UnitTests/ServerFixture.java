package UnitTests;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.junit.Assert;
import org.junit.BeforeClass;

import rmi.Client;
import rmi.Server;
import rmi.ServerInteface;

/**
 * Binds a Server in the registry on port 5010 once for a test class, as Server.main does, and signs
 * up clients under fresh usernames, so that a second run on the same database passes too.
 */
public abstract class ServerFixture {
	static final String STAMP = Long.toString(System.currentTimeMillis(), 36);

	@BeforeClass
	public static void bindServer() throws Exception {
		ServerInteface server = new Server();
		server.connectToServer();
		LocateRegistry.createRegistry(5010).rebind("Server", server);
	}

	static Client signUp(String username, String firstName, String lastName) throws RemoteException {
		Client client = new Client();
		Assert.assertTrue(client.signup(username + STAMP, firstName, lastName, "pw", username + "@example.com"));
		return client;
	}
}
