/*
 * Declares what an action offers the GUI: label, description, icon, mnemonic, a Swing button, two
 * menu items, and a link to its enclosing group.
 */
package ida.base.gui.base_components;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

public interface IDAAction {

	String getText();
	String getDescription();
	Icon getIcon();
	Integer getMnemonic();
	boolean isMenuAction();
	JButton getButton();
	JMenuItem getMenuItem1();
	JMenuItem getMenuItem2();
	void setParent(IDAActionGroup parent);
	IDAActionGroup getParent();
}
