/*
 * Exercises accounts against the Server that ServerFixture binds: password checks at sign-in,
 * refusal of a taken username, password storage read straight from the Users table by JDBC, and
 * failure of a Client built while no server is bound.
 */
package UnitTests;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Assert;
import org.junit.Test;

import rmi.Client;
import rmi.Server;

public class Accounts extends ServerFixture {

	@Test
	public void signInChecksThePassword() throws Exception {
		Client client = new Client();
		Assert.assertFalse(client.login("demo.user", "wrong"));
		Assert.assertTrue(client.login("demo.user", "pass"));
		Assert.assertEquals("Demo User", client.getName());
	}

	@Test
	public void signUpRefusesATakenUsername() throws Exception {
		signUp("new.user", "New", "User");
		// signUp already took "new.user" plus STAMP, so this second sign-up under the same name
		// must return false.
		Assert.assertFalse(new Client().signup("new.user" + STAMP, "Other", "User", "pw", "other@example.com"));
	}

	@Test
	public void signUpStoresNoPlainPassword() throws Exception {
		Client client = signUp("hashed", "Hal", "Hash");
		try (Connection conx = DriverManager.getConnection("jdbc:mysql://" + Server.DBLOCATION, Server.DBUSER, Server.DBPASSWORD)) {
			PreparedStatement s = conx.prepareStatement("select Password from Users where UserName=?");
			s.setString(1, client.getUsername());
			ResultSet rs = s.executeQuery();
			Assert.assertTrue(rs.next());
			// The column must hold something other than the typed password, yet the login below
			// must still accept it.
			Assert.assertNotEquals("pw", rs.getString("Password"));
		}
		Assert.assertTrue(new Client().login(client.getUsername(), "pw"));
	}

	@Test
	public void aClientWithNoServerBoundFails() throws Exception {
		Registry registry = LocateRegistry.getRegistry(5010);
		Remote server = registry.lookup("Server");
		registry.unbind("Server");
		try {
			new Client();
			Assert.fail("a Client was made with no server bound");
		} catch (RemoteException expected) {
		} finally {
			// Rebinding in finally puts the server back so later tests in the class still find it.
			registry.rebind("Server", server);
		}
	}
}
