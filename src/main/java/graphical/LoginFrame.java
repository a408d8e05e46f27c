/*
 * Swing sign-in and sign-up window that checks its form fields locally and, once they pass, hands
 * the values to every registered LogInEventListener, showing an error dialog for each listener
 * that returns false. The top GridBag row holds the sign-in form and the lower, vertically growing
 * row holds the sign-up form, each laid out with a JGoodies FormLayout. Listeners must be added
 * through addEventListener before the buttons are pressed; with none registered, valid input
 * produces no visible response.
 */
package graphical;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class LoginFrame extends JFrame {
	private JPanel contentPane;
	private JTextField tfSignInUsername;
	private JPasswordField pfSignInPassword;
	private JTextField tfSignUpFullName;
	private JTextField tfSignUpEmail;
	private JTextField tfSignUpUsername;
	private JPasswordField pfSignUpPassword;
	
	/**
	 * Listeners are called in registration order; a listener added twice is called twice per
	 * click.
	 */
	ArrayList<LogInEventListener> listeners = new ArrayList<LogInEventListener>();

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event dispatch thread; exceptions during
		// construction are only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					LoginFrame frame = new LoginFrame();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void addEventListener(LogInEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * ArrayList.remove drops only the first equal entry, so a twice-added listener stays
	 * registered once.
	 */
	public void removeEventListener(LogInEventListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Create the frame.
	 */
	public LoginFrame() {
		setTitle("Welcome to Twitter!!");
		// Closing the window ends the whole JVM, not just this frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 548, 388);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// One column and two content rows; the 1.0 weight on row 1 gives all extra height to the
		// sign-up panel while the sign-in row keeps its preferred height.
		GridBagLayout gbl_contentPane = new GridBagLayout();
		gbl_contentPane.columnWidths = new int[]{0, 0};
		gbl_contentPane.rowHeights = new int[]{0, 0, 0};
		gbl_contentPane.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_contentPane.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		contentPane.setLayout(gbl_contentPane);
		
		JPanel pnlSignin = new JPanel();
		GridBagConstraints gbc_panel = new GridBagConstraints();
		// The sign-in panel hugs the left edge and stretches only vertically, with 5 pixels of
		// space below it.
		gbc_panel.anchor = GridBagConstraints.WEST;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.fill = GridBagConstraints.VERTICAL;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		contentPane.add(pnlSignin, gbc_panel);
		// Odd columns and rows are spacing gaps; components sit at columns 2 (labels) and 4
		// (fields, which grow), so a constraint such as "4, 2, fill, default" means column 4, row
		// 2, filled horizontally.
		pnlSignin.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"),},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,}));
		
		JLabel lblUsername = new JLabel("Username");
		lblUsername.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignin.add(lblUsername, "2, 2, right, default");
		
		// The sign-in fields start filled in, so an immediate click passes both empty checks.
		tfSignInUsername = new JTextField("demo.user");
		tfSignInUsername.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignin.add(tfSignInUsername, "4, 2, fill, default");
		tfSignInUsername.setColumns(10);
		
		JLabel lblPassword = new JLabel("pass");
		lblPassword.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignin.add(lblPassword, "2, 4, right, default");
		
		pfSignInPassword = new JPasswordField("pass");
		pfSignInPassword.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignin.add(pfSignInPassword, "4, 4, fill, default");
		
		JButton btnSignIn = new JButton("Sign In");
		btnSignIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Both values are trimmed for the checks, so whitespace-only input counts as empty;
				// the password is sent as typed, as sign-up keeps it.
				if (tfSignInUsername.getText().trim().isEmpty()) {
					JOptionPane.showMessageDialog(null, "Please enter your Username before signing in.");
				} else if (pfSignInPassword.getText().trim().isEmpty()) {
					JOptionPane.showMessageDialog(null, "Please enter your Password before signing in.");
				} else {
					for (LogInEventListener listener : listeners) {
						// Every listener is asked in turn; each one that returns false shows its
						// own mismatch dialog, so two refusing listeners give two dialogs.
						if (!listener.btnSignInPressed(tfSignInUsername.getText().trim(),
														pfSignInPassword.getText())) {
							JOptionPane.showMessageDialog(null, "The username and password do not match!");
						}
					}
				}
			}
		});
		btnSignIn.setFont(new Font("Calibri", Font.BOLD, 14));
		pnlSignin.add(btnSignIn, "4, 6");
		
		JPanel pnlSignUp = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 1;
		contentPane.add(pnlSignUp, gbc_panel_1);
		// Sixteen rows with content on even rows 4 to 16; rows 2 and 6 stay empty and act as extra
		// spacing around the heading.
		pnlSignUp.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"),},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,}));
		
		JLabel lblNewToTwitter = new JLabel("New to twitter? Sign Up now!!");
		lblNewToTwitter.setFont(new Font("Calibri", Font.BOLD, 16));
		pnlSignUp.add(lblNewToTwitter, "4, 4, default, center");
		
		JLabel lblFullName = new JLabel("Full Name");
		lblFullName.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignUp.add(lblFullName, "2, 8, right, default");
		
		tfSignUpFullName = new JTextField();
		tfSignUpFullName.setFont(new Font("Calibri", Font.PLAIN, 16));
		tfSignUpFullName.setColumns(10);
		pnlSignUp.add(tfSignUpFullName, "4, 8, fill, default");
		
		JLabel lblEmail = new JLabel("Email");
		lblEmail.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignUp.add(lblEmail, "2, 10, right, center");
		
		tfSignUpEmail = new JTextField();
		tfSignUpEmail.setFont(new Font("Calibri", Font.PLAIN, 16));
		tfSignUpEmail.setColumns(10);
		pnlSignUp.add(tfSignUpEmail, "4, 10, fill, default");
		
		JLabel lblUsername_1 = new JLabel("Username");
		lblUsername_1.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignUp.add(lblUsername_1, "2, 12, right, default");
		
		tfSignUpUsername = new JTextField();
		tfSignUpUsername.setFont(new Font("Calibri", Font.PLAIN, 16));
		tfSignUpUsername.setColumns(10);
		pnlSignUp.add(tfSignUpUsername, "4, 12, fill, default");
		
		JLabel lblPassword_1 = new JLabel("Password");
		lblPassword_1.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignUp.add(lblPassword_1, "2, 14, right, default");
		
		pfSignUpPassword = new JPasswordField();
		pfSignUpPassword.setFont(new Font("Calibri", Font.PLAIN, 16));
		pnlSignUp.add(pfSignUpPassword, "4, 14, fill, default");
		
		JButton btnSignUp = new JButton("Sign Up");
		btnSignUp.setFont(new Font("Calibri", Font.BOLD, 14));
		pnlSignUp.add(btnSignUp, "4, 16");
		btnSignUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Checks run in order and only the first failure is reported; the password check
				// does not trim, so a password of only spaces passes, unlike at sign-in, and the
				// email field is not checked and may be passed empty.
				if (tfSignUpFullName.getText().trim().isEmpty()) {
					JOptionPane.showMessageDialog(null, "Please enter your Full Name before signing up.");
				} else if (tfSignUpFullName.getText().trim().split(" ").length < 2) {
					// Reached when splitting the trimmed name on single spaces gives fewer than
					// two parts: "a" gives 1 and lands here, while "a b" gives 2 and passes.
					JOptionPane.showMessageDialog(null, "Please enter your Last Name along with your First Name"
								+ " in the Full Name text box.");
				} else if (tfSignUpUsername.getText().trim().isEmpty()) {
					JOptionPane.showMessageDialog(null, "Please enter your Username before signing up.");
				} else if (pfSignUpPassword.getText().isEmpty()) {
					JOptionPane.showMessageDialog(null, "Please enter your Password before signing up.");
				} else {
					for (LogInEventListener listener : listeners) {
						// Because the name was trimmed and contains an inner space, splitting on
						// runs of spaces yields at least two tokens, so index 1 exists; "a   b c"
						// sends first name "a" and last name "b", and "c" is dropped.
						if (!listener.btnSignUpPressed(tfSignUpUsername.getText().trim(),
														tfSignUpFullName.getText().trim().split(" +")[0],
														tfSignUpFullName.getText().trim().split(" +")[1],
														tfSignUpEmail.getText().trim(), 
														pfSignUpPassword.getText())) {
							// A false return is reported as a taken username, once for each
							// listener that refuses.
							JOptionPane.showMessageDialog(null, "The Username is already taken, try another one.");
						}
					}
				}
			}
		});
	}
}
