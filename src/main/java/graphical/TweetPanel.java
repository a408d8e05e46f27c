/*
 * Builds a panel with one row holding a stretching text field and a button labelled Search Users,
 * placed with a JGoodies FormLayout.
 */
package graphical;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TweetPanel extends JPanel {
	private JTextField textField;
	private JTextField textField_1;

	/**
	 * Create the panel.
	 */
	public TweetPanel() {
		// Columns are gap, growing column, gap, default column; rows are gap then content. So cell
		// "2, 2" is the growing column and "4, 2" the button column, both in the content row.
		setLayout(new FormLayout(new ColumnSpec[] { FormFactory.RELATED_GAP_COLSPEC, ColumnSpec.decode("default:grow"),
				FormFactory.RELATED_GAP_COLSPEC, FormFactory.DEFAULT_COLSPEC, },
				new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, }));

		textField_1 = new JTextField();
		textField_1.setFont(new Font("Calibri", Font.PLAIN, 14));
		textField_1.setColumns(10);
		add(textField_1, "2, 2, fill, default");

		JButton button = new JButton("Search Users");
		button.setFont(new Font("Calibri", Font.PLAIN, 15));
		add(button, "4, 2, fill, default");

	}

}
