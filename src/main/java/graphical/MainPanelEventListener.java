/*
 * Callbacks a MainPanel sends to registered listeners: follow toggle, double-click, retweet and
 * private message.
 */
package graphical;

public interface MainPanelEventListener {

	public void btnFollowPressed(String user);

	public void userDoubleClicked(String user);

	public void btnRetweetClicked(Integer messageID);

	public void btnPrivateMessageClicked(String userName);

}
