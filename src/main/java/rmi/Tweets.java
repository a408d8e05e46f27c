/*
 * Holds one feed row sent to clients through serialization in the list results. The same shape
 * serves tweets, retweets and private messages, and retweetedBy tells them apart.
 */
package rmi;

import java.io.Serializable;

public class Tweets implements Serializable {

	/**
	 * Full name of the author as "First Last".
	 */
	private String originalTweeter;

	private String originalTweeterUserName;

	private String message;

	/**
	 * The database date as text, not parsed.
	 */
	private String date;

	/**
	 * Full name of the retweeter. It is null for plain tweets, tag search results and private
	 * messages.
	 */
	private String retweetedBy;

	/**
	 * Kept as text, although reTweet takes an Integer ID.
	 */
	private String messageID;

	public Tweets(String messageID, String originalTweeterUserName, String originalTweeter, String message, String date,
			String retweetedBy) {
		super();
		this.originalTweeterUserName = originalTweeterUserName;
		this.originalTweeter = originalTweeter;
		this.message = message;

		this.date = date;
		this.retweetedBy = retweetedBy;
		this.messageID = messageID;

	}

	public String getMessageID() {
		return this.messageID;
	}

	public String getOriginalTweeterUserName() {
		return originalTweeterUserName;
	}

	public void setOriginalTweeterUserName(String originalTweeterUserName) {
		this.originalTweeterUserName = originalTweeterUserName;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getOriginalTweeter() {
		return originalTweeter;
	}

	public void setOriginalTweeter(String originalTweeter) {
		this.originalTweeter = originalTweeter;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRetweetedBy() {
		return retweetedBy;
	}

	public void setRetweetedBy(String retweetedBy) {
		this.retweetedBy = retweetedBy;
	}

}
