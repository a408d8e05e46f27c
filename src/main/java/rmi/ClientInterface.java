/*
 * The remote contract a server uses to reach a client. getTweet, getReTweet and getPrivateMessage
 * are pushes of new content into the client, not getters. Every method declares RemoteException as
 * RMI requires.
 */
package rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface ClientInterface extends Remote {
	public String getUsername() throws RemoteException;

	public void setUsername(String username) throws RemoteException;

	public String getName() throws RemoteException;

	public void setName(String name) throws RemoteException;

	public void getTweet(Users user, String message, String date) throws RemoteException;

	public ArrayList<Tweets> getTweets() throws RemoteException;

	public void getReTweet(Users user, String originalUser, String originalName, String message, String date)
			throws RemoteException;

	public void getPrivateMessage(Users user, String message, String date) throws RemoteException;

	public void followUser(Users user) throws RemoteException;

	public ArrayList<Users> getFollowers() throws RemoteException;

	public ArrayList<Users> getFollowing() throws RemoteException;

}
