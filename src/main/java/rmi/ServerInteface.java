/*
 * Declares the remote contract clients call through an RMI stub for Server. Every method declares
 * RemoteException, as RMI requires. The ClientInterface arguments identify the caller: the server
 * reads its username and, for login and messaging, calls back into it.
 */
package rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface ServerInteface extends Remote {
	
	public void connectToServer() throws RemoteException;
	
	/**
	 * Returns false both for bad credentials and for server-side errors.
	 */
	public boolean login(String username,String password,ClientInterface client) throws RemoteException;
	
	public void logout(ClientInterface client) throws RemoteException;
	
	public boolean signUp(String username,String firstName,String lastName,String password,String email,ClientInterface client) throws RemoteException;
	
	public void tweet(ClientInterface client,String message) throws RemoteException;
	
	public void reTweet(ClientInterface client,Integer messageID) throws RemoteException;
	
	public void sendPrivateMessage(ClientInterface client, String destUsername,String message) throws RemoteException;

	public ArrayList<Tweets> getPrivateMessages(ClientInterface client) throws RemoteException;
	
	/**
	 * Returns null on a database error and an empty list when nothing matches.
	 */
	public ArrayList<Tweets> searchForTags(String tag) throws RemoteException;
	public ArrayList<Tweets> getTweets(ClientInterface client) throws RemoteException;

	public ArrayList<Tweets> getMyTweets(String username) throws RemoteException;

	public ArrayList<Users> getFollowers(ClientInterface client) throws RemoteException;

	public ArrayList<Users> getFollowing(ClientInterface client) throws RemoteException;

	public ArrayList<Users> searchForUsers(ClientInterface client,String searchText) throws RemoteException;

	/**
	 * Follows the named user if not yet followed, otherwise unfollows.
	 */
	public void toggleFollowUser(ClientInterface client,String followUserName) throws RemoteException;
}
