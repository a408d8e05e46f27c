/*
 * Turns a list into a table in one of two layouts: users (the user layout), or anything else as
 * tweets. A null or empty list gives a one-row placeholder. In the user layout the Following?
 * column is an editable checkbox whose changes reach listeners through btnFollowPressed. Tweet
 * rows get relative times, and their hidden columns 0 and 1 carry the username and message ID for
 * the mouse handlers. A double-click reports column 0. A right-button release on a tweet row opens
 * a popup whose items notify every registered listener.
 */
package graphical;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import rmi.Tweets;
import rmi.Users;

public class MainPanel extends JPanel
{
	
	private JTable table;
	/**
	 * Index of Following? among the user columns user(0), User Name(1), Status(2), Following?(3).
	 */
	private static final  int CHECK_COL = 3;
	/**
	 * Filled through addEventListener after construction; handlers iterate it at event time, so
	 * later registrations still receive events.
	 */
	ArrayList<MainPanelEventListener> listeners;
	
	public void addEventListener(MainPanelEventListener listener)
	{
		listeners.add(listener);
	}
	
	/**
	 * clazz only picks the layout: Users.class gives the user columns, any other class gives the
	 * tweet columns.
	 */
	public <T> MainPanel(ArrayList<?> data, Class<T> clazz) 
	{
		
		setLayout(new BorderLayout(0, 0));
		
		listeners = new ArrayList<MainPanelEventListener>();
		
		table = new JTable();
		
		add(table, BorderLayout.CENTER);
		table.setColumnSelectionAllowed(false);
		table.setDragEnabled(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table.getTableHeader().setFont(new Font("SansSerif",Font.BOLD,15));
		
		// Wrapping the table moves it from this panel into the scroll pane's viewport, and the
		// pane then takes the CENTER slot.
		JScrollPane pane = new JScrollPane(table);
		pane.setFont(new Font("SansSerif",Font.PLAIN,13));
		
		add(pane, BorderLayout.CENTER);
		
		// Read-only model used for the placeholder and tweet layouts; the user layout swaps in a
		// DataModel.
		DefaultTableModel model = new DefaultTableModel()
		{
		      public boolean isCellEditable(int row, int column)
		      {
		        return false;
		      }
		};
		
		table.setModel(model); 
		
		// The placeholder table gets no mouse listener, because the listener is added only in the
		// else branch.
		if( data == null || (data.size() == 0))
		{
			 model.addColumn("null");                                                               
			 model.addColumn("NO DATA FOUND");
			 
			 if(clazz.equals(Users.class))
				 model.addRow(new String[] {null,"There are no Users available"});   
			 
			 else
				 model.addRow(new String[] {null,"There are no TWEETS available"});   
			 
			 // Collapses column 0 to zero width so only the message shows; min, max and width are
			 // all set so it cannot be dragged open.
			 table.getColumnModel().getColumn(0).setMinWidth(0);
			 table.getColumnModel().getColumn(0).setMaxWidth(0);
			 table.getColumnModel().getColumn(0).setWidth(0);
		}
		else
		{
			 table.getTableHeader().setReorderingAllowed(false);
			 
			 if(clazz.equals(Users.class))
			{ 	 
				 Object[][] DATA = new Object[data.size()][3];
				 
				 String[] COLUMNS = new String[] {"user","User Name","Status","Following?"};
				 
				 int i = 0;
				 
				 for(Users user : (ArrayList<Users>)data)
				 {
				 	// Each row is replaced by a four-element array matching COLUMNS. The Boolean
				 	// from isFollowed makes column 3 render as a checkbox.
				 	DATA[i] = new Object[] { user.getUsername(), user.getName(),user.getStatus(),user.isFollowed() };
				 	i++;
				 }
				 
				 DataModel dataModel = new DataModel(DATA, COLUMNS);
				 
				 table.setModel(dataModel);
			}
			
			 else 
			{
				 // Columns 0 and 1 carry the username and message ID for the mouse handlers and
				 // are hidden below.
				 model.addColumn("user");
				 model.addColumn("MessageID");
				 model.addColumn("User Name");
				 model.addColumn("Tweet");
				 model.addColumn("Date");
				 model.addColumn("Retweeted By");
				 
				 for(Tweets tweet : (ArrayList<Tweets>)data)
				 {
					 	try{
					 		SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
							Calendar cal = Calendar.getInstance();
					 		// Formatting and reparsing drops the milliseconds, so both times
					 		// compare at whole-second precision.
					 		Date now = format.parse(format.format(cal.getTime()));
					 		// Cuts the last two characters before parsing. A string shorter than
					 		// two characters or not matching the pattern throws, and the catch
					 		// skips that tweet's row.
					 		String dateWithoutMicroSec = tweet.getDate().substring(0, tweet.getDate().length()-2);
					 		
					 		Date tweetDate = format.parse(dateWithoutMicroSec);
					 		String displayDate = "";
					 		
					 		// calculating the date difference
				 			long diff = now.getTime() - tweetDate.getTime();
				 			
				 		    // Example: diff 90,061,000 ms gives days 1, hours 25 % 24 = 1 and
				 		    // minutes 1501 % 60 = 1, shown as "1 days ago" since the largest
				 		    // non-zero unit wins. A future date makes all three values zero or
				 		    // below, so it shows NOW.
				 		    long diffMinutes = diff / (60 * 1000) % 60;
				 		    long diffHours = diff / (60 * 60 * 1000) % 24;
				 		    long diffDays = diff / (24 * 60 * 60 * 1000);
				 		    
				 		    if(diffDays > 0)
				 		    	displayDate = diffDays +" days ago";
				 		    
				 		    else if(diffHours > 0)
				 		    	displayDate = diffHours +" hours ago";
				 		    
				 		    else if(diffMinutes > 0)
				 		    	displayDate = diffMinutes +" minutes ago";
				 		    
				 		    else
				 		    	displayDate = "NOW";
				 		    
					 		model.addRow(new Object[] {tweet.getOriginalTweeterUserName(),tweet.getMessageID(),tweet.getOriginalTweeter(),tweet.getMessage(),displayDate,tweet.getRetweetedBy()});
					 	}
					 	catch(Exception e)
					 	{
					 		System.out.println(e.toString());
					 	}
						
						 // Applied on every loop pass; the columns exist because they were added
						 // before the loop.
						 table.getColumnModel().getColumn(0).setMinWidth(0);
						 table.getColumnModel().getColumn(0).setMaxWidth(0);
						 table.getColumnModel().getColumn(0).setWidth(0);
						 
						 table.getColumnModel().getColumn(1).setMinWidth(0);
						 table.getColumnModel().getColumn(1).setMaxWidth(0);
						 table.getColumnModel().getColumn(1).setWidth(0);
						 
						 table.getColumnModel().getColumn(2).setMaxWidth(150);  
						 table.getColumnModel().getColumn(2).setMinWidth(100);
						 
						 table.getColumnModel().getColumn(5).setMaxWidth(150);
						 table.getColumnModel().getColumn(5).setMinWidth(100);
						 
						 table.getColumnModel().getColumn(4).setMaxWidth(100);
				 }
			 }
			 
			 table.addMouseListener(new MouseAdapter()
				{
					@Override
					public void mouseClicked(MouseEvent e) 
					{
						// The first click of the pair selects the row; column 0 is the username in
						// users and the original tweeter's username in tweets.
						if (e.getClickCount() == 2)
						{
							String userSelected = (String)table.getValueAt(table.getSelectedRow(), 0);
							
							if(userSelected == null)
								return;
							
							for(MainPanelEventListener listener : listeners)
							{
								listener.userDoubleClicked(userSelected);
							}
						}
					}
					
					public void mouseReleased(MouseEvent e) 
					{
						
						int messageID;
						String userName;
						// Runs on every button release. The row must give a String in column 1
						// that parses to a non-zero int, and a non-null column 0. Otherwise the
						// handler returns, as on a user row's name column or a release off any
						// row.
						int r = table.rowAtPoint(e.getPoint());
						
						try
						{
							messageID = Integer.parseInt((String)table.getValueAt(r, 1));
							userName = (String)table.getValueAt(r, 0);
						}
						catch(Exception ex)
						{
							return;
						}
						
						if(messageID == 0 || userName == null)
							return;
						
						if (r >= 0 && r < table.getRowCount()) {
					        // Selects the row under the pointer so the popup acts on the row that
					        // was clicked.
					        table.setRowSelectionInterval(r, r);
					    } else {
					    	table.clearSelection();
					    }

					    int rowindex = table.getSelectedRow();
					    if (rowindex < 0)
					        return;
					    // The popup trigger comes with the press on some platforms and with the release
					    // on others, so a right-button release opens the menu too.
					    if ((e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) && e.getComponent() instanceof JTable ) 
					    {
					    	 JPopupMenu popup = new RowPopupMenu(userName,messageID);
					         popup.show(e.getComponent(), e.getX(), e.getY());
					    }
					}
				});
		}
	}
	
	/**
	 * Model for the user layout, where only column 3 is editable. Its class comes from row 0's
	 * value, which exists because this model is only built for non-empty lists.
	 */
	private class DataModel extends DefaultTableModel
	{
		public DataModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}
		
		public Class<?> getColumnClass(int columnIndex) {
       
            if (columnIndex == CHECK_COL) {    
                return getValueAt(0, CHECK_COL).getClass();
            }
           
            return super.getColumnClass(columnIndex);
        }
        
		/**
		 * A changed tick in column 3 notifies listeners with the row's username; follow toggling is
		 * driven from here.
		 */
		public void setValueAt(Object value, int row, int column)
        {
			if(column == CHECK_COL && !value.equals(getValueAt(row, column)))
			{
				String userSelected = (String)getValueAt(row, 0);
				
				for(MainPanelEventListener listener : listeners)
				{
					listener.btnFollowPressed(userSelected);
				}
			}
			// Stored after the listeners run, so during btnFollowPressed the model still holds the
			// old value.
			super.setValueAt(value, row, column);
        }
        
		public boolean isCellEditable(int row, int column)
        {
            if (column == CHECK_COL )
                return true;
           
            return false;
        }
	}
	
	/**
	 * Inner class so the menu items can reach the panel's listeners; both items react on mouse
	 * press, not on action events.
	 */
	class RowPopupMenu extends JPopupMenu {
	    JMenuItem itemRetweet;
	    JMenuItem itemPrivateMessage;
	    
	    public RowPopupMenu(String userName, Integer messageID){
	    	itemRetweet = new JMenuItem("Re-Tweet!!");
	    	itemRetweet.addMouseListener(new MouseAdapter() 
	    	{
				public void mousePressed(MouseEvent e) 
				{
					for(MainPanelEventListener listener : listeners)
					{
						listener.btnRetweetClicked(messageID);
					}
					
				}
			});
	    	
	    	itemPrivateMessage = new JMenuItem("Send Private Message");
	    	
	    	itemPrivateMessage.addMouseListener(new MouseAdapter() 
	    	{
				public void mousePressed(MouseEvent e) 
				{
					for(MainPanelEventListener listener : listeners)
					{
						listener.btnPrivateMessageClicked(userName);
					}
					
				}
			});
	    	
	    	
	    	add(itemRetweet);
	    	add(itemPrivateMessage);
	    }
	  }
}
