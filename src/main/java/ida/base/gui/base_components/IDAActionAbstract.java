/*
 * Holds the shared state of an action and caches its Swing widgets. Each getter builds its button
 * or menu item once through the subclass factory, then returns that same instance. Text and
 * description can be given as a Trans, translated on first read, or as a plain string. A plain
 * string already set is returned without consulting the Trans.
 */
package ida.base.gui.base_components;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

import tf.base.Trans;

public abstract class IDAActionAbstract implements IDAAction {

	private Trans text;
	private Trans description;

	private String textStr;
	private String descriptionStr;
	private Icon icon;
	private Integer mnemonic;
	/**
	 * Defaults to true, so the action is put into its group's submenu unless this is turned off.
	 */
	private boolean menuAction = true;

	private JButton button;
	private JMenuItem menuItem;
	private JMenuItem menuItem2;
	private IDAActionGroup parent;

	
	@Override
	public IDAActionGroup getParent() {
		return parent;
	}

	@Override
	public void setParent(IDAActionGroup parent) {
		this.parent = parent;
	}
	/**
	 * Two menu items are kept because a Swing component belongs to only one container at a time:
	 * the group puts item 1 into its popup button and item 2 into its submenu.
	 */
	@Override
	public JMenuItem getMenuItem1() {
		if (menuItem == null) {
			menuItem = createMenuItem();
		}
		return menuItem;
	}

	@Override
	public JMenuItem getMenuItem2() {
		if (menuItem2 == null) {
			menuItem2 = createMenuItem();
		}
		return menuItem2;
	}

	protected abstract JMenuItem createMenuItem();

	
	@Override
	public JButton getButton() {
		if (button == null) {
			button = createButton();
		}
		return button;
	}

	protected abstract JButton createButton();
	
	@Override
	public String getText() {
		// The translation is cached on first read, so a setText(Trans) after that point no longer
		// changes the returned text.
		if (textStr == null && text != null) {
			textStr = text.getTranslation();
		}
		return textStr;
	}
	
	public void setText(Trans text) {
		this.text = text;
	}
	
	public void setTextStr(String text) {
		this.textStr = text;
	}

	@Override
	public String getDescription() {
		if (descriptionStr == null) {
			// With no description at all, the text is returned and nothing is cached, so a later
			// setDescription still takes effect.
			if (description == null) {
				return getText();
			}
			descriptionStr = description.getTranslation();
		}
		return descriptionStr;
	}
	
	public void setDescription(Trans description) {
		this.description = description;
	}

	public void setDescriptionStr(String description) {
		this.descriptionStr = description;
	}
	

	@Override
	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}
	
	@Override
	public Integer getMnemonic() {
		return mnemonic;
	}

	public void setMnemonic(Integer mnemonic) {
		this.mnemonic = mnemonic;
	}
	

	@Override
	public boolean isMenuAction() {
		return menuAction;
	}

	public void setMenuAction(boolean menuAction) {
		this.menuAction = menuAction;
	}


}
