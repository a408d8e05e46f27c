/*
 * Runs a remote service over RMI that keeps users, tweets, retweets, private messages and follow
 * links in a MySQL database, and pushes new messages to online clients by calling back into them.
 * main builds the object, calls connectToServer to open conx, then binds it in a registry; every
 * other method goes through conx, so connectToServer must run first. login and signUp add the
 * caller to clients, logout removes it, and tweet, reTweet and sendPrivateMessage scan that list
 * by username to reach online recipients. Query methods turn the caller's username into a Users.ID
 * and map result rows into Tweets or Users objects.
 */
package rmi;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Constructing it through UnicastRemoteObject exports it at once, so it can be bound and called
 * remotely.
 */
public class Server extends UnicastRemoteObject implements ServerInteface {
	private static final long serialVersionUID = 1L;

	/**
	 * The single connection shared by all methods; it stays null until connectToServer runs.
	 */
	Connection conx;
	final static public String DBUSER = "root";
	final static public String DBPASSWORD = "DB_PASSWORD";
	final static public String DBLOCATION = "localhost:3306/twitter";
	/**
	 * Iteration works on a snapshot, so a login or logout during a broadcast loop does not throw
	 * ConcurrentModificationException.
	 */
	CopyOnWriteArrayList<ClientInterface> clients = new CopyOnWriteArrayList<ClientInterface>();

	public Server() throws RemoteException {
		super();
	}

	public void connectToServer() throws RemoteException {
		try {
			// The driver is loaded by class name, and the user and password are passed as URL
			// query parameters built from the constants above.
			Class.forName("com.mysql.jdbc.Driver");
			conx = DriverManager.getConnection("jdbc:mysql://" + DBLOCATION + "?" + "user=" + DBUSER + "&password=" + DBPASSWORD);

		} catch (Exception e) {

			// Any driver or connection failure reaches the caller as a RemoteException; main then
			// exits.
			throw new RemoteException("Error: " + e, e);

		}
	}

	/**
	 * The salted PBKDF2 hash kept in Users.Password, as Base64 salt:hash. The salt is read from a
	 * stored value, or drawn anew when stored is null.
	 */
	static String hashPassword(String password, String stored) throws GeneralSecurityException {
		byte[] salt = new byte[16];
		if (stored == null) new SecureRandom().nextBytes(salt);
		else salt = Base64.getDecoder().decode(stored.split(":")[0]);
		// 65536 iterations with a 256-bit key give a 32-byte hash. Base64 of the 16-byte salt is
		// 24 characters and of the hash is 44, so the stored value is 69 characters.
		byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
				.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 65536, 256)).getEncoded();
		return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash);
	}

	/**
	 * Works in two steps: it reads the stored value to get its salt, then hashes the given
	 * password with that salt and matches username and hash together. It returns false for an
	 * unknown user, a wrong password, or any exception (printed). On success it registers the
	 * client and sets its name to "First Last".
	 */
	public boolean login(String username, String password, ClientInterface client) throws RemoteException {
		try {
			PreparedStatement stored = conx.prepareStatement("select Password from Users where UserName=?");
			stored.setString(1, username);
			ResultSet storedSet = stored.executeQuery();
			String storedPassword = storedSet.next() ? storedSet.getString("Password") : null;
			stored.close();
			if (storedPassword == null) return false;
			PreparedStatement s = conx.prepareStatement("select ID,concat(FirstName,' ',LastName) as Name "
					+ " from Users where UserName=? and Password=?");
			s.setString(1, username);
			s.setString(2, hashPassword(password, storedPassword));
			ResultSet resultSet = s.executeQuery();
			// isBeforeFirst is false when the result has no rows, which here means a wrong
			// password.
			if (!resultSet.isBeforeFirst() ) return false;
			clients.add(client);
			resultSet.next();
			client.setName(resultSet.getString("Name"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns false when the username already exists. Otherwise it stores a hash with a fresh
	 * random salt and registers the client, so it starts getting pushed messages at once.
	 */
	public boolean signUp(String username, String firstName, String lastName, String password, String email, ClientInterface client) throws RemoteException {
		try {
			PreparedStatement s = conx.prepareStatement("select * " + "from Users where UserName=?");
			s.setString(1, username);
			ResultSet resultSet = s.executeQuery();
			if (resultSet.isBeforeFirst() ) return false;
			else{
				PreparedStatement insert = conx.prepareStatement("insert into Users(UserName,FirstName,LastName,Password,Email)values "
						+ "(?,?,?,?,?)");
				insert.setString(1, username);
				insert.setString(2, firstName);
				insert.setString(3, lastName);
				insert.setString(4, hashPassword(password, null));
				insert.setString(5, email);
				insert.execute();
			}	
			clients.add(client);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The tweet is stored first. On any failure the method returns before anyone is notified.
	 */
	public void tweet(ClientInterface client, String message) throws RemoteException {

		try {
			PreparedStatement s = conx.prepareStatement("select ID from Users where UserName=?");
			s.setString(1, client.getUsername());
			ResultSet rs = s.executeQuery();
			rs.next();
			int userID = rs.getInt("ID");

			// The stored Date comes from the database clock, while the pushed timestamp below
			// comes from this JVM's clock.
			PreparedStatement insert = conx.prepareStatement("insert into Tweets(Message,Date,UserID)values (" + "?," + "NOW()," + "?)");
			insert.setString(1, message);
			insert.setInt(2, userID);
			insert.execute();

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Users sender = new Users(client.getUsername(), client.getName());
		// The follower list comes from the client object. For each follower, every online client
		// is checked by username, so followers who are offline get nothing pushed and read the
		// tweet later through getTweets.
		ArrayList<Users> followers = client.getFollowers();
		for (Users u : followers) {
			for (ClientInterface c : clients) {
				if (c.getUsername().equals(u.getUsername())) {
					// A new timestamp is formatted for each delivery, as year/month/day with
					// 24-hour time.
					String timeStamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
							.format(Calendar.getInstance().getTime());
					c.getTweet(sender, message, timeStamp);
				}
			}
		}
	}

	/**
	 * Writes a Retweets row for the caller, then reads the original tweet's author and text so
	 * followers get both the retweeter and the original author.
	 */
	public void reTweet(ClientInterface client, Integer messageID) throws RemoteException {
		String originalUser = "";
		String originalName = "";
		String message = "";
		try {
			Statement s = conx.createStatement();
			PreparedStatement userQuery = conx.prepareStatement("select ID from Users where UserName=?");
			userQuery.setString(1, client.getUsername());
			ResultSet rs = userQuery.executeQuery();
			rs.next();
			int userID = rs.getInt("ID");
			// The Retweets row is written before the original tweet is read, so it stays even if
			// the read below fails and the method returns early.
			s.execute("insert into Retweets(MessageID,Date,UserID)values (" + "'" + messageID + "'," + "NOW()," + userID + ")");
			
			
			ResultSet rs2 = s.executeQuery("select UserName,concat(FirstName,' ',LastName) as Name,Message from Users inner join Tweets on Tweets.UserID = Users.ID where Tweets.ID ="+messageID);
			rs2.next();
			originalUser = rs2.getString("UserName");
			originalName = rs2.getString("Name");
			message = rs2.getString("Message");
			s.close();
			userQuery.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Users sender = new Users(client.getUsername(), client.getName());
		ArrayList<Users> followers = client.getFollowers();
		for (Users u : followers) {

			for (ClientInterface c : clients) {
				if (c.getUsername().equals(u.getUsername())) {

					String timeStamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime());
					c.getReTweet(sender,originalUser,originalName,message, timeStamp);
					
				}
			}
		}
	}

	public void sendPrivateMessage(ClientInterface client, String destUsername, String message) throws RemoteException {
		try {
			PreparedStatement s = conx.prepareStatement("select ID from Users where UserName=?");
			s.setString(1, client.getUsername());
			ResultSet rs = s.executeQuery();
			rs.next();
			int userID = rs.getInt("ID");
			// The same statement is reused by binding parameter 1 again, this time for the
			// recipient's ID.
			s.setString(1, destUsername);
			rs = s.executeQuery();
			rs.next();
			int destUserID = rs.getInt("ID");

			// Private messages live in Tweets with ToUserID set. The public feeds filter on
			// ToUserID being null, which keeps these out of them.
			PreparedStatement insert = conx.prepareStatement("insert into Tweets(Message,Date,UserID,ToUserID)values (" + "?," + "NOW()," + "?"
					+ "," + "?)");
			insert.setString(1, message);
			insert.setInt(2, userID);
			insert.setInt(3, destUserID);
			insert.execute();

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		Users sender = new Users(client.getUsername(), client.getName());
		// Only online clients whose username equals destUsername are pushed the message.
		for (ClientInterface c : clients) {
			if (c.getUsername().equals(destUsername)) {
				String timeStamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
						.format(Calendar.getInstance().getTime());
				c.getPrivateMessage(sender, message, timeStamp);
			}
		}
	}

	/**
	 * Returns public tweets containing the tag, newest first, with retweetedBy null. The list is
	 * empty when nothing matches and null on an SQLException.
	 */
	public ArrayList<Tweets> searchForTags(String tag) throws RemoteException {
		try {
			ArrayList<Tweets> tweets = new ArrayList<Tweets>();
			PreparedStatement s = conx.prepareStatement("select Tweets.ID as MessageID, UserName,concat(FirstName,' ',LastName) as OriginalTweeter,Message,Date "
							+ "from Tweets inner join Users on Users.ID=Tweets.UserID "
							+ "where (Message like ? "
							+ "or Message like ?) "
							+ "and ToUserID is null order by Date desc");
			s.setString(1, "%#" + tag + " %");
			// The second pattern matches any text containing "#" plus the tag: for tag "ab", both
			// "#ab" and "#abc" match.
			s.setString(2, "%#" + tag + "%");
			ResultSet rst = s.executeQuery();
			while (rst.next()) {
				tweets.add(new Tweets(rst.getString("MessageID"), rst.getString("UserName"), rst.getString("OriginalTweeter"), rst.getString("Message"),rst.getString("Date"),null));
			}
			return tweets;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the caller's feed as a UNION of public tweets by the users they follow and retweets
	 * made by those users. For retweet rows, Date is the retweet time and RetweetedBy is the
	 * retweeter's full name. The caller's own tweets are only included if they follow themselves.
	 */
	public ArrayList<Tweets> getTweets(ClientInterface client) throws RemoteException {
		try {
			Statement s = conx.createStatement();
			ArrayList<Tweets> tweets = new ArrayList<Tweets>();
			PreparedStatement userQuery = conx.prepareStatement("select ID from Users where UserName = ?");
			userQuery.setString(1, client.getUsername());
			ResultSet rs = userQuery.executeQuery();
			rs.next();
			int UserId = rs.getInt("ID");
			// UNION takes its column names from the first select, which is why retweet rows are
			// read through the names UserName, OriginalTweeter and RetweetedBy. Exact duplicate
			// rows are merged.
			String query = "select  Tweets.ID as MessageID, UserName,concat(FirstName,' ',LastName) as OriginalTweeter,Message,Date ,null as RetweetedBy"
					+ "	from Tweets inner join Users on Tweets.UserID=Users.ID"
					+ " where UserID in (select UserID from Followers where FollowerUserID =" + UserId + " )"
							+ " and ToUserID IS NULL"
							+ " UNION"
							+ " select Retweets.MessageID as MessageID,"
							+ "(select UserName from Users as t1 where wts.UserID=t1.ID),"
							+ "(select concat(t1.FirstName,' ',t1.LastName) from Users as t1 where wts.UserID=t1.ID),"
							+ " Message,Retweets.Date ,concat(t2.FirstName,' ',t2.LastName) "
							+ " from Retweets inner join Users as t2 on Retweets.UserID=t2.ID"
							+ " inner join Tweets as wts on wts.ID=Retweets.MessageID"
							+ " where Retweets.UserId in (select UserID from Followers where FollowerUserID = "
							+ UserId + ")"
							+ " order by Date desc";
			ResultSet rst = s.executeQuery(query);
			while (rst.next()) {
				tweets.add(new Tweets(rst.getString("MessageID"), rst.getString("UserName"), rst.getString("OriginalTweeter"), rst.getString("Message"),rst.getString("Date"),rst.getString("RetweetedBy")));
			}
			return tweets;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Looks the user up by name rather than by client, so it can list anyone's public tweets.
	 */
	public ArrayList<Tweets> getMyTweets(String username) throws RemoteException {
		try {
			Statement s = conx.createStatement();
			ArrayList<Tweets> tweets = new ArrayList<Tweets>();
			PreparedStatement userQuery = conx.prepareStatement("select ID from Users where UserName = ?");
			userQuery.setString(1, username);
			ResultSet rs = userQuery.executeQuery();
			rs.next();
			int UserId = rs.getInt("ID");
			String query = "select  Tweets.ID as MessageID, UserName,concat(FirstName,' ',LastName) as OriginalTweeter,Message,Date"
					+ "	from Tweets inner join Users on Tweets.UserID=Users.ID"
					+ " where UserID ="+ UserId +"  and ToUserID IS NULL"
					+ " order by Date desc";
							
			ResultSet rst = s.executeQuery(query);
			while (rst.next()) {
				tweets.add(new Tweets(rst.getString("MessageID"), rst.getString("UserName"), rst.getString("OriginalTweeter"), rst.getString("Message"),rst.getString("Date"),null));
			}
			return tweets;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<Tweets> getPrivateMessages(ClientInterface client) throws RemoteException {
		try {
			Statement s = conx.createStatement();
			ArrayList<Tweets> tweets = new ArrayList<Tweets>();
			PreparedStatement userQuery = conx.prepareStatement("select ID from Users where UserName = ?");
			userQuery.setString(1, client.getUsername());
			ResultSet rs = userQuery.executeQuery();
			rs.next();
			int UserId = rs.getInt("ID");
			// The sender appears as OriginalTweeter, and only messages addressed to the caller are
			// returned.
			String query = "select Tweets.ID as MessageID, UserName,concat(FirstName,' ',LastName) as OriginalTweeter, Message,Date "
					+ "from Tweets inner join Users on Tweets.UserID=Users.ID "
					+ "where Tweets.ToUserID=" + UserId + " order by Date desc";
			ResultSet rst = s.executeQuery(query);
			while (rst.next()) {
				tweets.add(new Tweets(rst.getString("MessageID"), rst.getString("UserName"), rst.getString("OriginalTweeter"), rst.getString("Message"),rst.getString("Date"),null));
			}
			return tweets;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	public void logout(ClientInterface client) throws RemoteException {
		// Removal matches by equals on the client reference. After this the client gets no more
		// pushes.
		clients.remove(client);
	}

	/**
	 * Lists the users who follow the caller. For each one, a second query checks whether the
	 * caller follows them back, which sets the followed flag.
	 */
	public ArrayList<Users> getFollowers(ClientInterface client) throws RemoteException {
		ArrayList<Users> followers = new ArrayList<Users>();
		try {
			Statement s = conx.createStatement();
			PreparedStatement userQuery = conx.prepareStatement("select ID from Users where UserName = ?");
			userQuery.setString(1, client.getUsername());
			ResultSet rs = userQuery.executeQuery();
			rs.next();
			int UserId = rs.getInt("ID");
			ResultSet rst = s.executeQuery("select ID,UserName,concat(FirstName,' ',LastName) as Name,Status from Users where ID in (select FollowerUserID from Followers where UserID =" + UserId + " )");
			while (rst.next()) {
				Statement s2=  conx.createStatement();
				ResultSet rsFollow = s2.executeQuery("select * from Followers where FollowerUserID = "+ UserId+" and UserID="+rst.getString("ID"));
				boolean followed = true;
				if(!rsFollow.isBeforeFirst())
					followed = false;
				s2.close();
				followers.add(new Users(rst.getString("UserName"), rst.getString("Name"), rst.getString("Status"), followed));
			}
			return followers;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (RemoteException e) {

			e.printStackTrace();
		}

		// When an exception stops the loop, the rows collected so far are returned instead of
		// null.
		return followers;
	}

	public ArrayList<Users> getFollowing(ClientInterface client) throws RemoteException {
		ArrayList<Users> following = new ArrayList<Users>();

		try {
			Statement s = conx.createStatement();
			PreparedStatement userQuery = conx.prepareStatement("select ID from Users where UserName = ?");
			userQuery.setString(1, client.getUsername());
			ResultSet rs = userQuery.executeQuery();
			rs.next();
			int UserId = rs.getInt("ID");
			ResultSet rst = s.executeQuery("select UserName,concat(FirstName,' ',LastName) as Name,Status from Users where ID in (select UserID from Followers where FollowerUserID =" + UserId + " )");
			while (rst.next()) {
				// Every user here is followed by the caller, so the flag is always true.
				following.add(new Users(rst.getString("UserName"), rst.getString("Name"), rst.getString("Status"), true));
			}
			return following;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return following;
	}

	/**
	 * One word is matched as a substring of username, first name or last name. With two or more
	 * words, the first two are matched against first and last name and the rest are ignored. For
	 * "ab cd", FirstName is matched with %ab% and LastName with %cd%.
	 */
	public ArrayList<Users> searchForUsers(ClientInterface client, String searchText) throws RemoteException {
		try {
			PreparedStatement s;
			Statement s1 = conx.createStatement();
			ArrayList<Users> users = new ArrayList<Users>();
			ResultSet rs = null;
			// A double space splits "ab  cd" into "ab", "" and "cd", so split[1] is empty and
			// matches every last name.
			String[] split = searchText.split(" ");
			if (split.length == 1) {
				s = conx.prepareStatement("select Users.ID as ID,UserName,concat(FirstName,' ',LastName) as Name,Status from Users where UserName like ? or FirstName like ? or LastName like ?");
				s.setString(1, "%" + searchText + "%");
				s.setString(2, "%" + searchText + "%");
				s.setString(3, "%" + searchText + "%");
			} else {
				
				s = conx.prepareStatement("select Users.ID as ID,UserName,concat(FirstName,' ',LastName) as Name,Status from Users where FirstName like ? and LastName like ?");
				s.setString(1, "%" + split[0] + "%");
				s.setString(2, "%" + split[1] + "%");
			}
			rs = s.executeQuery();
			while (rs.next()) {

				// The caller's ID is looked up again for every result row. It is then used to set
				// the followed flag, and the caller can appear among the results.
				PreparedStatement userQuery = conx.prepareStatement("select ID from Users where UserName = ?");
				userQuery.setString(1, client.getUsername());
				ResultSet rsUser = userQuery.executeQuery();
				rsUser.next();
				int UserId = rsUser.getInt("ID");
				ResultSet rsFollow = s1.executeQuery("select * from Followers where FollowerUserID = "+UserId+" and UserID="+rs.getString("ID"));
				boolean followed = true;
				if(!rsFollow.isBeforeFirst())
					followed = false;
				users.add(new Users(rs.getString("UserName"), rs.getString("Name"), rs.getString("Status"),followed));

			}

			return users;

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Each pair has at most one Followers row: it is inserted when absent and deleted when
	 * present, so two calls leave the state unchanged. Errors are only printed, and the caller
	 * cannot tell whether the toggle happened.
	 */
	public void toggleFollowUser(ClientInterface client, String followUserName) throws RemoteException {
		try {

			Statement s = conx.createStatement();
			PreparedStatement userQuery = conx.prepareStatement("select ID from Users where UserName=?");
			
			userQuery.setString(1, followUserName);
			ResultSet resultSet = userQuery.executeQuery();
			resultSet.next();
			String followUserID = resultSet.getString("ID");
			
			userQuery.setString(1, client.getUsername());
			resultSet = userQuery.executeQuery();
			resultSet.next();
			String userID = resultSet.getString("ID");

			resultSet = s.executeQuery("select * from Followers where UserID = "+ followUserID+" and FollowerUserID="+userID);
			if(!resultSet.isBeforeFirst()){
				s.execute("insert into Followers (UserID,FollowerUserID) values (" + followUserID + "," + userID + ")");
			}else{

				s.execute("delete from Followers where UserID =" +followUserID+" and FollowerUserID= "+userID);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {
		try {

			ServerInteface server = new Server();
			server.connectToServer();
			// The registry runs inside this JVM on port 5010. Clients look the service up under
			// the name "Server".
			Registry registry = LocateRegistry.createRegistry(5010);
			registry.rebind("Server", server);
			System.out.println("Server bound");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to connect or bind ends the process with status 1.
			System.exit(1);
		}
	}
}
