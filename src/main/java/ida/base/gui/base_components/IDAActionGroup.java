/*
 * Combines several actions under one entry. Built as a menu item, it becomes a submenu holding the
 * second menu item of each child marked as a menu action. Built as a button, it becomes a
 * PopupButton listing every child's first menu item. Children added after either widget exists are
 * appended to it, and each child gets this group as its parent.
 */
package ida.base.gui.base_components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class IDAActionGroup extends IDAActionAbstract {
	

	public IDAActionGroup(final IDAAction... actions) {
		for (IDAAction action : actions) {
			this.actions.add(action);
			action.setParent(this);
		}
	}

	/**
	 * Java runs this initializer before the constructor body, so the list already exists when the
	 * constructor fills it.
	 */
	private final  List<IDAAction> actions = new ArrayList<IDAAction>(2);
	private JMenu menu;
	private PopupButton button;

	@Override
	protected JMenuItem createMenuItem() {
		menu = new JMenu(getText());
		menu.setToolTipText(getDescription());
		menu.setIcon(getIcon());
		if (getMnemonic() != null) menu.setMnemonic(getMnemonic());
		
		for (IDAAction action : actions) {
			addMenuAction(action);
		}
		
		return menu;
	}
	

	public List<IDAAction> getActions() {
		return actions;
	}

	@Override
	protected JButton createButton() {
		final List<JMenuItem> items = new ArrayList<JMenuItem>(actions.size());
		for (IDAAction action : actions) {
			items.add(action.getMenuItem1());
		}
		
		final JMenuItem[] itemsArr = new JMenuItem[items.size()];
		for (int i=0; i<itemsArr.length; i++) {
			itemsArr[i] = items.get(i);
		}
		
		button = new PopupButton(itemsArr);
		button.setText(getText());
		if (getMnemonic() != null) button.setMnemonic(getMnemonic());
		button.setToolTipText(getDescription());
		button.setIcon(getIcon());
		

		return button;
	}
	
	/**
	 * The child goes into the list and, where already built, into the submenu and the popup
	 * button, keeping both in step with the list.
	 */
	public void addAction(IDAAction action) {
		actions.add(action);
		action.setParent(this);
		addMenuAction(action);
		if (button != null) {
			button.addMenuItem(action.getMenuItem1());
		}
	}


	private void addMenuAction(IDAAction action) {
		if (menu != null) {
			if (action.isMenuAction()) {
				menu.add(action.getMenuItem2());
			}
		}
	}
}
