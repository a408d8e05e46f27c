/*
 * Starts the server with its RMI registry on port 5010, makes sure demo.user follows test.user,
 * then checks that one tweet by test.user adds exactly one entry to the tweets the server returns
 * for demo.user.
 */
package UnitTests;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Test;

import rmi.Client;
import rmi.ClientInterface;
import rmi.Server;
import rmi.ServerInteface;
import rmi.Users;

public class Tweet {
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
			ArrayList<Users> followings = server.getFollowing(destClient);
			// Becomes true if test.user appears anywhere in demo.user's followings.
			boolean isFollowing = false;
			for (Users following : followings) {
				if (following.getUsername().equals(srcClient.getUsername())) {
					isFollowing = true;
				}
			}
			// toggleFollowUser flips the follow state, so calling it unconditionally could undo an
			// existing follow and the tweet would then not reach demo.user's list.
			if (!isFollowing) {
				server.toggleFollowUser(destClient,srcClient.getUsername());
			}
			// Sizes are widened to double before the exact == comparison.
			double oldSizeTweet = server.getTweets(destClient).size();
			server.tweet(srcClient, "Hello" );
			double newSizeTweet = server.getTweets(destClient).size();
			// The count was read after the follow, so the new tweet alone must add one row.
			Assert.assertTrue(oldSizeTweet + 1 == newSizeTweet);

		} catch (RemoteException e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}
}
