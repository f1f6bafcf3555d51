/*
 * Shows a popup menu of the given items whenever the button is pressed; items added later through
 * addMenuItem join the same popup.
 */
package ida.base.gui.base_components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final JPopupMenu popup = new JPopupMenu();

	public PopupButton(final JMenuItem...items) {
		for (JMenuItem item : items) {
			popup.add(item);
		}
		addActionListener(new IDAPopupButtonListener());
	}

	private class IDAPopupButtonListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent ev) {
			// A y offset of minus the popup's preferred height places the menu just above the
			// button, its bottom edge at the button's top.
			popup.show(PopupButton.this, 0, -popup.getPreferredSize().height);
		}
	}
	
	public void addMenuItem(JMenuItem item) {
		popup.add(item);
	}
}
