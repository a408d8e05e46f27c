/*
 * Callbacks LoginFrame calls for sign-in and sign-up; false means refused.
 */
package graphical;

public interface LogInEventListener {
	public boolean btnSignInPressed(String username, String password);
	public boolean btnSignUpPressed(String username, String firstName, String lastName, String email, String password);
}
