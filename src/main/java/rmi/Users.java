/*
 * Serializable value for a user: username, display name, status and whether the viewing user
 * follows them; searches and follower lists return it.
 */
package rmi;

import java.io.Serializable;

public class Users implements Serializable {

	private String username;

	private String name;

	private String status;

	private boolean followed;

	public Users(String username, String name, String status, boolean followed) {
		super();
		this.username = username;
		this.name = name;
		this.status = status;
		this.followed = followed;
	}

	public Users(String username, String name) {
		// Status stays null and followed false.
		this(username, name, null, false);
	}

	public String getUsername() {
		return username;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public boolean isFollowed() {
		return followed;
	}

}
