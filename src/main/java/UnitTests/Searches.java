/*
 * Checks user and tag searches against the bound Server; STAMP keeps this run's names unique, so
 * only records from this run match.
 */
package UnitTests;

import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Test;

import rmi.Client;
import rmi.Tweets;
import rmi.Users;

public class Searches extends ServerFixture {

	@Test
	public void usersByOneWordOrByFirstAndLastName() throws Exception {
		// Both share the last name Kim plus STAMP, so searching it finds exactly these two, and
		// sam's follow of pat should mark only pat as followed.
		Client pat = signUp("pat", "Pat", "Kim" + STAMP);
		Client sam = signUp("sam", "Sam", "Kim" + STAMP);
		sam.toggleFollowUser(pat.getUsername());

		// One word: the user name, or the first or last name.
		Assert.assertEquals(1, sam.searchForUsers("pat" + STAMP).size());
		ArrayList<Users> kims = sam.searchForUsers("Kim" + STAMP);
		Assert.assertEquals(2, kims.size());
		for (Users user : kims) {
			Assert.assertEquals(user.getUsername().equals(pat.getUsername()), user.isFollowed());
		}

		// Two words: the first and the last name.
		ArrayList<Users> pats = sam.searchForUsers("Pat Kim" + STAMP);
		Assert.assertEquals(1, pats.size());
		Assert.assertEquals("Pat Kim" + STAMP, pats.get(0).getName());
	}

	@Test
	public void tagsInPublicTweetsOnly() throws Exception {
		Client ann = signUp("ann", "Ann", "Tag");
		ann.tweet("Public #tag" + STAMP + " tweet");
		// The private message carries the same tag, and the search for it, given without the hash,
		// must return only the public tweet.
		ann.sendPrivateMessage("demo.user", "Private #tag" + STAMP);

		ArrayList<Tweets> found = ann.searchForTags("tag" + STAMP);
		Assert.assertEquals(1, found.size());
		Assert.assertEquals("Public #tag" + STAMP + " tweet", found.get(0).getMessage());
	}
}
