/*
 * Receiver of search panel actions; MainFrame implements it and rebuilds its table for each one.
 */
package graphical;

public interface SearchEventListener {

	public void btnSearchUsersPressed(String text);

	public void btnSearchTagsPressed(String text);

	public void btnMyTweetsPressed();

	public void btnHomePressed();

	public void btnPrivateMessagePressed();

}
