package UnitTests;

import org.junit.Assert;
import org.junit.Test;

import rmi.Client;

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
		Assert.assertFalse(new Client().signup("new.user" + STAMP, "Other", "User", "pw", "other@example.com"));
	}
}
