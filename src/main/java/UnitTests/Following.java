/*
 * Integration test that starts the server in-process, binds it in an RMI registry on port 5010,
 * and checks that toggling a follow from test.user to demo.user changes test.user's following list
 * by exactly one entry, in whichever direction the toggle went.
 */
package UnitTests;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.junit.Assert;
import org.junit.Test;

import rmi.Client;
import rmi.ClientInterface;
import rmi.Server;
import rmi.ServerInteface;
import rmi.Users;

public class Following {
	String srcUser = "test.user";
	String destUser = "demo.user";

	@Test
	public void test() {
		try {
			// Server
			ServerInteface server = new Server();
			server.connectToServer();
			Registry registry = LocateRegistry.createRegistry(5010);
			registry.rebind("Server", server);
			
			// Source client
			ClientInterface srcClient = new Client();
			srcClient.setUsername(srcUser);
			
			// Dest client
			ClientInterface destClient = new Client();
			destClient.setUsername(destUser);
			
			// Assert
			int oldSize = server.getFollowing(srcClient).size();
			System.out.println(oldSize);
			// The toggle's direction depends on the follow state already stored, so the test reads
			// the direction from the list afterwards instead of assuming a follow.
			server.toggleFollowUser(srcClient, destClient.getUsername());
			int newSize = server.getFollowing(srcClient).size();
			System.out.println(newSize);
			boolean isFollowing = false;
			for (Users following : server.getFollowing(srcClient)) {
				if (following.getUsername().equals(destClient.getUsername())) {
					isFollowing = true;
				}
			}
			// Example: 3 followings before the toggle; if demo.user now appears, 4 are expected,
			// otherwise 2.
			if(isFollowing) {
				Assert.assertTrue(oldSize + 1 == newSize);
			} else {
				Assert.assertTrue(oldSize - 1 == newSize);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}
}
