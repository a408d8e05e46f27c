/*
 * Shows a window with a table of tweets or users in the centre. The view is rebuilt from scratch
 * on every navigation action. The search panel and each table report user actions back here
 * through the two listener interfaces this class implements. Each view change fetches data from
 * the client, removes the old MainPanel, builds a new one and registers this frame on it. It then
 * adds the panel to the centre, rebuilds the left and tweet panels inside it, and repaints. Static
 * counters and a static search panel let the static notifiers update badge counts without a frame
 * reference.
 */
package graphical;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rmi.Client;
import rmi.Tweets;
import rmi.Users;

/**
 * Implementing both interfaces lets one object receive events from the search panel and from
 * whichever MainPanel is currently shown.
 */
public class MainFrame extends JFrame  implements SearchEventListener, MainPanelEventListener  {

	/**
	 * Source of all data and remote actions; every view fetches its list again instead of caching
	 * it.
	 */
	Client client;
	/**
	 * The table currently on screen. It is replaced rather than updated, and it also hosts
	 * leftPanel (WEST) and tweetPanel (SOUTH), so those must be rebuilt whenever it changes.
	 */
	MainPanel mainPanel;
	
	JPanel leftPanel;
	JPanel tweetPanel;
	
	/**
	 * Static so recieveNewTweet and recieveNewPrivateMessage can reach it. It is assigned only in
	 * the constructor, so those notifiers need a frame built first, and with several frames the
	 * last one built wins.
	 */
	static SearchPanel searchPanel;
	
	JLabel lblTweet;
	JLabel lblFollowing;
	JLabel lblFollowers;
	
	JTextField tweetText;
	
	/**
	 * Counts of unseen items, raised by the static notifiers and reset to zero when the matching
	 * view is opened.
	 */
	static int newPrivateMessageCounter = 0;
	static int newTweetsCounter = 0;
	

	public MainFrame(Client client) throws RemoteException {
		
		this.client = client;
		
		// Logs out before the process ends; System.exit inside the listener stops the process
		// before the EXIT_ON_CLOSE default below is acted on.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				client.logout();
				remove(mainPanel);
				 System.exit(0);
			}
		});
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
		setBounds(100, 100, 824, 530);
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		searchPanel = new SearchPanel();
		getContentPane().add(searchPanel, BorderLayout.NORTH);
		searchPanel.addEventListener(this);
	
		
		// The first view is the timeline from getTweets; it must exist before the two build calls,
		// since both add their panels into it.
		mainPanel = new MainPanel(client.getTweets(),Tweets.class);
		mainPanel.addEventListener(this);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		
		buildLeftPanel();
		buildTweetPanel();

	}

	/**
	 * Creates a new text field and button on every call and repoints tweetText at the new field,
	 * so each rebuilt MainPanel gets its own blank input.
	 */
	private void buildTweetPanel() {
		tweetPanel = new JPanel();
		mainPanel.add(tweetPanel, BorderLayout.SOUTH);
		// Column 2 grows with the window to hold the text field; column 4 keeps the button at its
		// preferred width.
		tweetPanel.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"),
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,}));
		
				tweetText = new JTextField();
				tweetText.setFont(new Font("Calibri", Font.PLAIN, 14));
				tweetText.setColumns(10);
				// Placed at column 2, row 1, spanning one column and two rows, so the field lines
				// up with the button in row 2.
				tweetPanel.add(tweetText, "2, 1, 1, 2, fill, default");
		
				JButton button = new JButton("Enter Tweet!!");
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						// Reads the field at click time, so after a rebuild it reads the newest
						// field, not the one present when this listener was made.
						String text = tweetText.getText();
						
						// Only zero-length text is refused; text of only spaces is still sent.
						if(text.isEmpty() == true){
							JOptionPane.showMessageDialog(MainFrame.this,"Enter the text of a tweet.");
							return;
						}
						
						System.out.println(text);
						
						try {
							
							client.tweet(text);
							
							// The timeline is fetched again after sending so the new tweet
							// appears; the rebuild also leaves a blank input field.
							ArrayList<Tweets> tweets = client.getTweets();
							
							
							remove(mainPanel);
							
							mainPanel = new MainPanel(tweets,Tweets.class);
							mainPanel.setVisible(true);
							mainPanel.addEventListener(MainFrame.this);
							getContentPane().add(mainPanel, BorderLayout.CENTER);
							buildTweetPanel();
							buildLeftPanel();
							// Repaint and validate make Swing lay out and draw the newly added
							// panel.
							MainFrame.this.repaint();
							MainFrame.this.validate();
							
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				});

				button.setFont(new Font("Calibri", Font.PLAIN, 15));
		tweetPanel.add(button, "4, 2, fill, default");

		

	}
	/**
	 * Builds a new column of four entries at rows 2, 4, 6 and 8: tweet count, following, followers
	 * and log out; every count is fetched fresh on each call.
	 */
	private void buildLeftPanel() {
		
		leftPanel = new JPanel();
		mainPanel.add(leftPanel, BorderLayout.WEST);
		leftPanel.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,}));
		
		JButton button = new JButton("Log Out");
		button.setFont(new Font("Calibri", Font.PLAIN, 18));
		leftPanel.add(button, "2,8");
		
		button.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent arg0) {
	        	// Same shutdown path as closing the window: log out, then exit.
	        	client.logout();
				remove(mainPanel);
				 System.exit(0);
			}
		});
		
		
		try {
			// getMyTweets is called twice, once for the null check and once for the size; on null,
			// no label is made and row 2 stays empty.
			if(this.client.getMyTweets(client.getUsername()) != null)
			{
				try {
					lblTweet = new JLabel("Tweet ("+client.getMyTweets(client.getUsername()).size()+")");
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				
				lblTweet.setForeground(new Color(0, 139, 139));
				lblTweet.setFont(new Font("Calibri", Font.PLAIN, 18));
				lblTweet.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				lblTweet.setAlignmentX(Component.CENTER_ALIGNMENT);
				
				lblTweet.addMouseListener(new MouseListener() {
					
					public void mouseReleased(MouseEvent arg0) {
						
					}
					
					public void mousePressed(MouseEvent arg0) {
						// Pressing the tweet count opens the home timeline, which also resets the
						// new-tweet counter.
						btnHomePressed();
						
					}
					
					public void mouseExited(MouseEvent arg0) {
						// The cursor is set on the root pane so the hand shows over the label and
						// is reset on leaving.
						MainFrame.this.getRootPane().setCursor(Cursor
								.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						
					}
					
					public void mouseEntered(MouseEvent arg0) {
						MainFrame.this.getRootPane().setCursor(Cursor
								.getPredefinedCursor(Cursor.HAND_CURSOR));
						
					}
					
					public void mouseClicked(MouseEvent arg0) {
						
					}
				});
				
				
				leftPanel.add(lblTweet, "2, 2");
			}
		} catch (RemoteException e3) {
			e3.printStackTrace();
		}
		
		

		
			try {
				lblFollowing = new JLabel("Following ("+client.getFollowing().size()+")");
			} catch (RemoteException e2) {
				e2.printStackTrace();
			}
		
		lblFollowing.setForeground(new Color(0, 139, 139));
		lblFollowing.setFont(new Font("Calibri", Font.PLAIN, 18));
		lblFollowing.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		lblFollowing.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		lblFollowing.addMouseListener(new MouseListener() {
			
			public void mouseReleased(MouseEvent arg0) {
				
			}
			
			public void mousePressed(MouseEvent arg0) {
				// If the call fails it stays null, and MainPanel shows its "no Users" placeholder row.
				ArrayList<Users> users = null;
				try {
					users = client.getFollowing();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				
				remove(mainPanel);
				
				// Shown in the user layout, where ticking the Following? column toggles the follow
				// for that row.
				mainPanel = new MainPanel(users,Users.class);
				mainPanel.setVisible(true);
				mainPanel.addEventListener(MainFrame.this);
				getContentPane().add(mainPanel, BorderLayout.CENTER);
				buildTweetPanel();
				buildLeftPanel();
				MainFrame.this.repaint();
				MainFrame.this.validate();
				
			}
			
			public void mouseExited(MouseEvent arg0) {
				MainFrame.this.getRootPane().setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				
			}
			
			public void mouseEntered(MouseEvent arg0) {
				MainFrame.this.getRootPane().setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
				
			}
			
			public void mouseClicked(MouseEvent arg0) {
				
			}
		});
		
		leftPanel.add(lblFollowing, "2, 4");
		
			try {
				lblFollowers = new JLabel("Followers ("+client.getFollowers().size()+")");
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		
		lblFollowers.setForeground(new Color(0, 139, 139));
		lblFollowers.setFont(new Font("Calibri", Font.PLAIN, 18));
		lblFollowers.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		lblFollowers.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		lblFollowers.addMouseListener(new MouseListener() {
			
			public void mouseReleased(MouseEvent arg0) {
				
			}
			
			public void mousePressed(MouseEvent arg0) {
				ArrayList<Users> users = null;
				try {
					// Same rebuild as the Following label, but listing followers.
					users = client.getFollowers();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				
				remove(mainPanel);
				
				mainPanel = new MainPanel(users,Users.class);
				mainPanel.setVisible(true);
				mainPanel.addEventListener(MainFrame.this);
				getContentPane().add(mainPanel, BorderLayout.CENTER);
				buildTweetPanel();
				buildLeftPanel();
				MainFrame.this.repaint();
				MainFrame.this.validate();
				
			}
			
			public void mouseExited(MouseEvent arg0) {
				MainFrame.this.getRootPane().setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				
			}
			
			public void mouseEntered(MouseEvent arg0) {
				MainFrame.this.getRootPane().setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
				
			}
			
			public void mouseClicked(MouseEvent arg0) {
				
			}
		});
		leftPanel.add(lblFollowers, "2,6");
		
	}

	public void btnSearchUsersPressed(String text) {
		// The search text is passed to the client unchanged and the results are shown in the user
		// layout.
		ArrayList<Users> users = client.searchForUsers(text);
		remove(mainPanel);
		
		mainPanel = new MainPanel(users,Users.class);
		mainPanel.setVisible(true);
		mainPanel.addEventListener(this);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		buildTweetPanel();
		buildLeftPanel();
		MainFrame.this.repaint();
		MainFrame.this.validate();
	}

	public void btnSearchTagsPressed(String text) {
		// Tag matches are shown in the tweet layout.
		ArrayList<Tweets> tweets = client.searchForTags(text);
		
		remove(mainPanel);
		
		mainPanel = new MainPanel(tweets,Tweets.class);
		mainPanel.setVisible(true);
		mainPanel.addEventListener(this);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		buildTweetPanel();
		buildLeftPanel();
		MainFrame.this.repaint();
		MainFrame.this.validate();
	}

	public void btnMyTweetsPressed() 
	{
		ArrayList<Tweets> tweets = null;
		try {
			// The frame's own tweets, looked up by the client's username.
			tweets = client.getMyTweets(client.getUsername());
			remove(mainPanel);
			
			mainPanel = new MainPanel(tweets,Tweets.class);
			mainPanel.setVisible(true);
			mainPanel.addEventListener(this);
			getContentPane().add(mainPanel, BorderLayout.CENTER);
			buildTweetPanel();
			buildLeftPanel();
			MainFrame.this.repaint();
			MainFrame.this.validate();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void btnHomePressed() {
		try 
		{
			
			
			// Reset before the fetch, so it is zero even if the fetch throws.
			newTweetsCounter = 0;
			
			ArrayList<Tweets> tweets = client.getTweets();
			remove(mainPanel);
			
			
			
			mainPanel = new MainPanel(tweets,Tweets.class);
			mainPanel.setVisible(true);
			mainPanel.addEventListener(this);
			getContentPane().add(mainPanel, BorderLayout.CENTER);
			buildTweetPanel();
			buildLeftPanel();
			MainFrame.this.repaint();
			MainFrame.this.validate();
			
			
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace();
		}
		
		
	}

	public void btnPrivateMessagePressed() 
	{
		
		newPrivateMessageCounter = 0;
		
		// Private messages use the tweet layout, with the same columns and relative dates.
		ArrayList<Tweets> tweets = client.getPrivateMessages();
		remove(mainPanel);
		
		mainPanel = new MainPanel(tweets,Tweets.class);
		mainPanel.setVisible(true);
		mainPanel.addEventListener(this);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		buildTweetPanel();
		buildLeftPanel();
		MainFrame.this.repaint();
		MainFrame.this.validate();
	}

	/**
	 * Called when a Following? tick changes. It toggles rather than sets, so each change flips the
	 * follow state once.
	 */
	public void btnFollowPressed(String user) 
	{
		
		 client.toggleFollowUser(user);
		 // Only the left panel is replaced so the follow counts refresh; the current table stays.
		 mainPanel.remove(leftPanel);
		 buildLeftPanel();
		 validate();
	}

	public void userDoubleClicked(String user) 
	{
		// Shows the tweets of the double-clicked username, read from column 0 of the table.
		ArrayList<Tweets> tweets = client.getMyTweets(user);
		remove(mainPanel);
		
		mainPanel = new MainPanel(tweets,Tweets.class);
		mainPanel.setVisible(true);
		mainPanel.addEventListener(this);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		buildTweetPanel();
		buildLeftPanel();
		MainFrame.this.repaint();
		MainFrame.this.validate();
		
	}

	public void btnRetweetClicked(Integer messageID)
	{
		try
		{
			System.out.println(messageID);
			// The current view is not refreshed, so the retweet only appears after the next
			// navigation.
			client.reTweet(messageID);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		
		
	}

	public void btnPrivateMessageClicked(String userName) 
	{
		// Cancel yields null, and nothing is sent.
		String message = JOptionPane.showInputDialog("Send your private message.");
		if (message == null)
			return;
		
		// An empty string from OK with no text is still sent; only Cancel stops it.
		client.sendPrivateMessage(userName,message);
		
	}

	/**
	 * Example: two calls with no Home press in between leave the counter at 2, and the label is
	 * told 2.
	 */
	public static void recieveNewTweet()
	{
		newTweetsCounter++;
		searchPanel.notifyHomeLabel(newTweetsCounter);
	}
	
	public static void recieveNewPrivateMessage()
	{
		newPrivateMessageCounter++;
		
		// Pushes the running total, not the increment, to the search panel.
		searchPanel.notifyPrivateLabel(newPrivateMessageCounter);
	}
	
}
