/*
 * Builds MainPanel instances directly, with no server, and checks the JTable inside each: relative
 * dates in column 4, a single placeholder row when there is no data, row selection on right-click,
 * and follow events fired from the tick box in column 3. The table helper reaches the JTable
 * through the panel's first component, a JScrollPane, and tweetOf dates a tweet a given number of
 * seconds back.
 */
package UnitTests;

import java.awt.IllegalComponentStateException;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Assert;
import org.junit.Test;

import graphical.MainPanel;
import graphical.MainPanelEventListener;
import rmi.Tweets;
import rmi.Users;

public class MainPanelRows {

	private static JTable table(MainPanel panel) {
		return (JTable) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
	}

	/** A tweet dated secondsAgo back, written as the connector gives a DATETIME. */
	private static Tweets tweetOf(long secondsAgo) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - secondsAgo * 1000));
		return new Tweets("1", "demo.user", "Demo User", "Hello", date + ".0", null);
	}

	@Test
	public void datesShowHowLongAgo() {
		ArrayList<Tweets> tweets = new ArrayList<Tweets>();
		tweets.add(tweetOf(0));
		// Each age carries 30 extra seconds so it stays clear of a unit boundary: 330 seconds is
		// expected to read as 5 minutes, 10830 as 3 hours and 172830 as 2 days.
		tweets.add(tweetOf(5 * 60 + 30));
		tweets.add(tweetOf(3 * 3600 + 30));
		tweets.add(tweetOf(2 * 86400 + 30));
		JTable table = table(new MainPanel(tweets, Tweets.class));
		Assert.assertEquals("NOW", table.getValueAt(0, 4));
		Assert.assertEquals("5 minutes ago", table.getValueAt(1, 4));
		Assert.assertEquals("3 hours ago", table.getValueAt(2, 4));
		Assert.assertEquals("2 days ago", table.getValueAt(3, 4));
	}

	@Test
	public void noDataGivesOnePlaceholderRow() {
		// A null list and an empty list are both expected to give one row whose column 1 text
		// names the type.
		JTable users = table(new MainPanel(null, Users.class));
		Assert.assertEquals(1, users.getRowCount());
		Assert.assertEquals("There are no Users available", users.getValueAt(0, 1));
		JTable tweets = table(new MainPanel(new ArrayList<Tweets>(), Tweets.class));
		Assert.assertEquals(1, tweets.getRowCount());
		Assert.assertEquals("There are no TWEETS available", tweets.getValueAt(0, 1));
	}

	@Test
	public void rightClickSelectsTheRowUnderThePointer() {
		ArrayList<Tweets> tweets = new ArrayList<Tweets>();
		tweets.add(tweetOf(0));
		tweets.add(tweetOf(60));
		JTable table = table(new MainPanel(tweets, Tweets.class));
		Rectangle row = table.getCellRect(1, 3, true);
		try {
			// A button-3 release one pixel inside row 1 at column 3, flagged as a popup trigger;
			// the row must end up selected even when opening the menu fails.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_DOWN_MASK,
					row.x + 1, row.y + 1, 1, true, MouseEvent.BUTTON3));
		} catch (IllegalComponentStateException headless) {
			// The menu opens at the pointer, which a table off screen cannot give.
		}
		Assert.assertEquals(1, table.getSelectedRow());
	}

	@Test
	public void onlyAChangedTickTogglesTheFollow() {
		ArrayList<Users> users = new ArrayList<Users>();
		users.add(new Users("demo.user", "Demo User", "Trying it out", false));
		MainPanel panel = new MainPanel(users, Users.class);
		ArrayList<String> pressed = new ArrayList<String>();
		panel.addEventListener(new MainPanelEventListener() {
			public void btnFollowPressed(String user) {
				pressed.add(user);
			}

			public void userDoubleClicked(String user) {
			}

			public void btnRetweetClicked(Integer messageID) {
			}

			public void btnPrivateMessageClicked(String userName) {
			}
		});
		JTable table = table(panel);
		Assert.assertTrue(table.isCellEditable(0, 3));
		// Writing the value the row already holds (false, not followed) must fire nothing; only
		// the change to true calls btnFollowPressed with the username.
		table.setValueAt(false, 0, 3);
		Assert.assertEquals(0, pressed.size());
		table.setValueAt(true, 0, 3);
		Assert.assertEquals(Arrays.asList("demo.user"), pressed);
	}
}
