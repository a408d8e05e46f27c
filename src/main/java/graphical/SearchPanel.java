/*
 * A navigation bar of three bordered clickable labels (home, own tweets, private messages), a
 * search text field and two search buttons in one row. Every press is passed to each registered
 * SearchEventListener, and the search buttons also pass the field's current text. The home and
 * private-message labels can show a red count through the notify methods. Pressing one of those
 * labels resets it to plain dark gray before the listeners run. Hovering any label switches the
 * window's cursor to a hand, and leaving restores the default.
 */
package graphical;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

@SuppressWarnings("serial")
public class SearchPanel extends JPanel {
	/**
	 * Listeners are told of events in the order they were added; one added twice is told twice,
	 * and removal drops only its first match. A listener that adds or removes listeners while
	 * being notified makes the for-each loop throw ConcurrentModificationException.
	 */
	ArrayList<SearchEventListener> listeners = new ArrayList<>();

	public void addEventListener(SearchEventListener listener) {
		listeners.add(listener);
	}

	public void removeEventListener(SearchEventListener listener) {
		listeners.remove(listener);
	}

	final JLabel lblHome = new JLabel("HOME");
	/**
	 * Final but assigned in the constructor, so it must be set before the constructor ends.
	 */
	final JLabel lblPrivateMessages;

	public SearchPanel() {

		lblHome.setAlignmentX(Component.CENTER_ALIGNMENT);
		lblHome.setForeground(Color.DARK_GRAY);
		lblHome.setFont(new Font("Calibri", Font.PLAIN, 18));
		lblHome.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		// Work happens on mousePressed rather than mouseClicked, so the action fires on the press
		// even if the button is released elsewhere.
		lblHome.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// The badge is cleared before listeners run, so a listener that calls
				// notifyHomeLabel while handling the press leaves its new count showing.
				clearHomeLabelNotification();
				for (SearchEventListener listener : listeners) {
					listener.btnHomePressed();
				}

			}

			@Override
			public void mouseExited(MouseEvent e) {
				// The cursor is set on the root pane, which affects the whole window.
				getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// Set on the root pane, so the hand shows across the window until mouseExited puts
				// the default back.
				getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
			}
		});

		JLabel lblMyTweets = new JLabel("MY Tweets");
		lblMyTweets.setForeground(Color.DARK_GRAY);
		lblMyTweets.setFont(new Font("Calibri", Font.PLAIN, 18));
		lblMyTweets.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		lblMyTweets.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {
				// This label has no count badge, so there is nothing to reset before notifying.
				for (SearchEventListener listener : listeners) {
					listener.btnMyTweetsPressed();
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
			}
		});
		// Assigned here although the field is declared after the constructor; the search button
		// handlers read it only at press time, after this line has run.
		tfSearchText = new JTextField();
		tfSearchText.setFont(new Font("Calibri", Font.PLAIN, 14));
		tfSearchText.setColumns(10);

		JButton btnSearchUsers = new JButton("Search Users");
		btnSearchUsers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (SearchEventListener listener : listeners) {
					// The text is read afresh for each listener; an empty field is passed on as an
					// empty string, not null.
					listener.btnSearchUsersPressed(tfSearchText.getText());
				}
			}
		});
		btnSearchUsers.setFont(new Font("Calibri", Font.PLAIN, 15));

		JButton btnSearchTags = new JButton("Search Tags");
		btnSearchTags.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (SearchEventListener listener : listeners) {
					listener.btnSearchTagsPressed(tfSearchText.getText());
				}
			}
		});
		btnSearchTags.setFont(new Font("Calibri", Font.PLAIN, 15));

		lblPrivateMessages = new JLabel("Private Messages");
		lblPrivateMessages.setForeground(Color.DARK_GRAY);
		lblPrivateMessages.setFont(new Font("Calibri", Font.PLAIN, 18));
		lblPrivateMessages.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		lblPrivateMessages.addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {
				// Cleared first for the same reason as the home label: a count set by a listener
				// during the press stays visible.
				clearPrivateLabelNotification();
				for (SearchEventListener listener : listeners) {
					listener.btnPrivateMessagePressed();
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});

		// All six components sit in one horizontal sequence; each has a preferred width (for
		// example 49 for the home label, 111 for each button) and a maximum of Short.MAX_VALUE, so
		// every one of them stretches as the panel widens.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(groupLayout
				.createSequentialGroup()
				.addComponent(lblHome, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE).addGap(5).addComponent(lblMyTweets,
						GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(lblPrivateMessages,
						GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(tfSearchText, GroupLayout.DEFAULT_SIZE, 79,
						Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(btnSearchUsers, GroupLayout.DEFAULT_SIZE, 111,
						Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(btnSearchTags, GroupLayout.DEFAULT_SIZE, 111,
						Short.MAX_VALUE)
				.addContainerGap()));
		// The three labels are fixed at 25 high and pushed down by a 1 pixel gap, the buttons (27)
		// and field (23) share a baseline, and the trailing container gap takes any extra height.
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(groupLayout
				.createSequentialGroup()
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup().addGap(1).addComponent(lblHome,
								GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
						.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(btnSearchTags, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
								.addComponent(btnSearchUsers, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
								.addComponent(tfSearchText, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
						.addGroup(groupLayout.createSequentialGroup().addGap(1)
								.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
										.addComponent(lblMyTweets, GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(lblPrivateMessages, GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE))))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		this.setLayout(groupLayout);

	}

	private JTextField tfSearchText;

	/**
	 * Puts the label back to its plain text, dark gray colour and font, undoing notifyHomeLabel.
	 */
	public void clearHomeLabelNotification() {
		lblHome.setText("Home");
		lblHome.setForeground(Color.DARK_GRAY);
		lblHome.setFont(new Font("Calibri", Font.PLAIN, 18));
	}

	/**
	 * Shows the count in red, e.g. 3 gives "Home(3)"; the value is not checked, so 0 or a negative
	 * number is shown as it is.
	 */
	public void notifyHomeLabel(int counter) {
		lblHome.setText("Home(" + counter + ")");
		lblHome.setForeground(Color.RED);
		lblHome.setFont(new Font("Calibri", Font.PLAIN, 18));

	}

	public void clearPrivateLabelNotification() {
		lblPrivateMessages.setText("Private Messages");
		lblPrivateMessages.setForeground(Color.DARK_GRAY);
		lblPrivateMessages.setFont(new Font("Calibri", Font.PLAIN, 18));

	}

	/**
	 * Same pattern as the home label: 2 gives "Private Messages(2)" in red until
	 * clearPrivateLabelNotification is called.
	 */
	public void notifyPrivateLabel(int counter) {
		lblPrivateMessages.setText("Private Messages(" + counter + ")");
		lblPrivateMessages.setForeground(Color.RED);
		lblPrivateMessages.setFont(new Font("Calibri", Font.PLAIN, 18));
	}

}
