/*
 * Starts the server with its RMI registry on port 5010, sends one private message from test.user
 * to demo.user, and checks that the recipient's message list, read through the server before and
 * after the send, grows by exactly one.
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

public class PrivateMessage {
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
			String message = "Hello";
			// The count is read for the recipient, whose list the send is expected to grow, not
			// for the sender.
			double oldSize = server.getPrivateMessages(destClient).size();
			server.sendPrivateMessage(srcClient, destClient.getUsername(),message);
			double newSize = server.getPrivateMessages(destClient).size();
			Assert.assertTrue(oldSize + 1 == newSize);
		} catch (RemoteException e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}
}
