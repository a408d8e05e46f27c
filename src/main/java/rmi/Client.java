/*
 * The client-side remote object: constructing it exports it for RMI and looks up the server from
 * the registry, storing it in a static field. User actions are forwarded to the server with this
 * object passed along, so the server can call back into it. Server callbacks for new tweets,
 * retweets and private messages only raise notices on MainFrame. It keeps the username, display
 * name and follower and following lists locally; login or signup sets the username that later
 * calls rely on.
 */
package rmi;

import graphical.MainFrame;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;

public class Client extends UnicastRemoteObject implements ClientInterface {
	private static final long serialVersionUID = 1L;

	public String username;
	public String name;
	public ArrayList<Users> followers = new ArrayList<>();
	public ArrayList<Users> following = new ArrayList<>();
	/**
	 * Static, so shared by every Client; each new Client replaces it with a fresh lookup.
	 */
	public static ServerInteface server;

	public Client() throws RemoteException {
		super();
		Registry registry = null;
		try {

			// Registry on the local host, port 5010. A failed lookup unexports this object and
			// throws, so no client is left without a server.
			registry = LocateRegistry.getRegistry(5010);
			server = (ServerInteface) registry.lookup("Server");

		} catch (Exception e) {
			UnicastRemoteObject.unexportObject(this, true);
			throw new RemoteException("Server lookup failed", e);
		}
	}

	public String getUsername() throws RemoteException {
		return username;
	}

	public void setUsername(String username) throws RemoteException {
		this.username = username;
	}

	public String getName() throws RemoteException {
		return name;
	}

	public void setName(String name) throws RemoteException {
		this.name = name;
	}

	@Override
	public void getTweet(Users user, String message, String date) throws RemoteException {
		// The tweet's author, text and date are not used here; only MainFrame is told that
		// something new arrived.
		MainFrame.recieveNewTweet();
	}

	@Override
	public void getReTweet(Users user, String originalUser, String originalName, String message, String date)
			throws RemoteException {
		MainFrame.recieveNewTweet();
	}

	@Override
	public void getPrivateMessage(Users user, String message, String date) throws RemoteException {
		MainFrame.recieveNewPrivateMessage();
	}

	@Override
	public void followUser(Users user) throws RemoteException {
		// No duplicate check, so following the same user twice adds two entries.
		following.add(user);
	}

	@Override
	public ArrayList<Users> getFollowers() throws RemoteException {
		// Returns the live list; a remote caller receives a serialized copy, a local caller the
		// same object.
		return followers;
	}

	@Override
	public ArrayList<Users> getFollowing() throws RemoteException {
		return following;
	}

	public boolean login(String username, String password) throws RemoteException {

		// Passes this object so the server can later call back into it.
		if (server.login(username, password, this)) {
			this.username = username;
			// Replaces both local lists with the server's, discarding anything added locally
			// before login.
			this.followers = server.getFollowers(this);
			this.following = server.getFollowing(this);
			return true;
		}
		return false;

	}

	public boolean signup(String username, String firstname, String lastname, String password, String email)
			throws RemoteException {
		if (server.signUp(username, firstname, lastname, password, email, this)) {
			this.username = username;
			// Only signup builds the display name, as first and last name joined by a space; login
			// leaves name unchanged.
			this.name = firstname + " " + lastname;
			return true;
		}
		return false;
	}

	public ArrayList<Tweets> getTweets() throws RemoteException {

		return server.getTweets(this);
	}

	/**
	 * Returns null when the remote call fails, so callers must check for it; the search and
	 * private-message methods below follow the same rule.
	 */
	public ArrayList<Tweets> getMyTweets(String username) {
		try {
			return server.getMyTweets(username);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;

	}

	public void toggleFollowUser(String followUserName) {

		try {
			server.toggleFollowUser(this, followUserName);
			// Re-reads the following list after the toggle so the local copy matches the server.
			this.following = server.getFollowing(this);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void logout() {
		try {
			server.logout(this);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void tweet(String tweetMessage) {
		try {
			server.tweet(this, tweetMessage);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Users> searchForUsers(String searchText) {
		ArrayList<Users> users = null;
		try {
			users = server.searchForUsers(this, searchText);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return users;
	}

	public ArrayList<Tweets> searchForTags(String tag) {
		ArrayList<Tweets> tweets = null;
		try {
			tweets = server.searchForTags(tag);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return tweets;
	}

	public ArrayList<Tweets> getPrivateMessages() {
		ArrayList<Tweets> privateMessages = null;
		try {
			privateMessages = server.getPrivateMessages(this);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return privateMessages;
	}

	public void reTweet(Integer tweetID) {
		try {
			server.reTweet(this, tweetID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void sendPrivateMessage(String username, String message) {
		try {
			server.sendPrivateMessage(this, username, message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
}
