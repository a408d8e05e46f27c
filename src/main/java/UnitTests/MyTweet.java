/*
 * Starts the server with its RMI registry on port 5010, then checks that one tweet by test.user
 * grows that user's own tweet list by exactly one.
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

public class MyTweet {
	String srcUser = "test.user";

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
			
			// Counts are widened to double; list sizes convert exactly, so the == comparison below
			// stays exact.
			double oldSizeMyTweet = server.getMyTweets(srcClient.getUsername()).size();
			server.tweet(srcClient, "Hello" );
			double newSizeMytweet = server.getMyTweets(srcClient.getUsername()).size();
			Assert.assertTrue(oldSizeMyTweet + 1 == newSizeMytweet);
		} catch (RemoteException e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}
}
