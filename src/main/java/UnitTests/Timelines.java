/*
 * Checks timelines and live notices across several signed-up clients: a retweet reaching the
 * retweeter's followers, the follower list loaded at sign-in, and callbacks that an overriding
 * Client receives when someone it follows tweets, retweets or messages it.
 */
package UnitTests;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

import rmi.Client;
import rmi.Tweets;
import rmi.Users;

public class Timelines extends ServerFixture {

	@Test
	public void retweetReachesTheRetweetersFollowers() throws Exception {
		Client writer = signUp("writer", "Wendy", "Writer");
		Client retweeter = signUp("retweeter", "Rita", "Ray");
		Client follower = signUp("follower", "Finn", "Fox");
		// The follower follows only the retweeter, so the writer's tweet can reach it only through
		// the retweet.
		follower.toggleFollowUser(retweeter.getUsername());

		writer.tweet("Worth a retweet " + STAMP);
		// The test takes the first entry of getMyTweets as the tweet just written; the ID comes
		// back as a string and is turned into an Integer for reTweet.
		String messageID = writer.getMyTweets(writer.getUsername()).get(0).getMessageID();
		retweeter.reTweet(Integer.valueOf(messageID));

		Tweets retweet = follower.getTweets().get(0);
		Assert.assertEquals("Worth a retweet " + STAMP, retweet.getMessage());
		Assert.assertEquals("Wendy Writer", retweet.getOriginalTweeter());
		Assert.assertEquals("Rita Ray", retweet.getRetweetedBy());
	}

	@Test
	public void signInListsTheFollowers() throws Exception {
		Client followed = signUp("followed", "Olga", "Owl");
		signUp("fan", "Fay", "Fan").toggleFollowUser(followed.getUsername());

		Client again = new Client();
		Assert.assertTrue(again.login(followed.getUsername(), "pw"));
		Assert.assertEquals(1, again.getFollowers().size());
		Users fan = again.getFollowers().get(0);
		Assert.assertEquals("fan" + STAMP, fan.getUsername());
		// The signed-in user does not follow the fan back, so its flag is expected false.
		Assert.assertFalse(fan.isFollowed());
	}

	@Test
	public void liveNoticesReachTheFollowersAndNameTheSender() throws Exception {
		ArrayList<String> notices = new ArrayList<String>();
		// The overrides record each incoming callback in arrival order; the expected list is
		// tweet, retweet, private message, each naming the writer as sender.
		Client reader = new Client() {
			public void getTweet(Users user, String message, String date) {
				notices.add("tweet from " + user.getUsername());
			}

			public void getReTweet(Users user, String originalUser, String originalName, String message, String date) {
				notices.add("retweet by " + user.getUsername());
			}

			public void getPrivateMessage(Users user, String message, String date) {
				notices.add("message from " + user.getUsername());
			}
		};
		Assert.assertTrue(reader.signup("reader" + STAMP, "Rae", "Reader", "pw", "reader@example.com"));
		Client writer = signUp("author", "Al", "Author");
		reader.toggleFollowUser(writer.getUsername());
		// The follower list is read at sign-in.
		Assert.assertTrue(writer.login(writer.getUsername(), "pw"));

		writer.tweet("Live " + STAMP);
		writer.reTweet(Integer.valueOf(writer.getMyTweets(writer.getUsername()).get(0).getMessageID()));
		writer.sendPrivateMessage(reader.getUsername(), "Hi " + STAMP);

		String from = writer.getUsername();
		Assert.assertEquals(Arrays.asList("tweet from " + from, "retweet by " + from, "message from " + from), notices);
	}
}
