/*
 * Entry point: creates the Client, which connects to the server, then shows the login frame and
 * listens to it. A successful sign-in or sign-up closes that frame and opens MainFrame with the
 * same client.
 */
package rmi;

import graphical.LogInEventListener;
import graphical.LoginFrame;
import graphical.MainFrame;

import java.rmi.RemoteException;

public class Launcher implements LogInEventListener {
	Client client;
	LoginFrame loginFrame;
	MainFrame mainFrame;

	public Launcher() {
		try {
			// If the server lookup fails, the exception is printed and no login frame is created,
			// so nothing is shown.
			client = new Client();
			loginFrame = new LoginFrame();
			loginFrame.addEventListener(this);
			loginFrame.setVisible(true);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		new Launcher();

	}

	@Override
	public boolean btnSignInPressed(String username, String password) {
		try {
			if (client.login(username, password)) {
				loginFrame.dispose();
				mainFrame = new MainFrame(client);
				mainFrame.setVisible(true);
				return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean btnSignUpPressed(String username, String firstname, String lastname, String email, String password) {
		try {
			// Email and password arrive in the opposite order to signup's parameters, and are
			// passed here in signup's order.
			if (client.signup(username, firstname, lastname, password, email)) {
				loginFrame.dispose();
				mainFrame = new MainFrame(client);
				mainFrame.setVisible(true);
				return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

}
