/*
 * Describes one concrete action whose widgets fire a given listener with a given action command.
 * Both widgets copy text, icon, description, mnemonic, command and listener when they are created.
 * These must therefore be set before the first getButton or getMenuItem call; later changes do not
 * reach widgets already built.
 */
package ida.base.gui.base_components;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import tf.base.Trans;

public class IDAActionSingle extends IDAActionAbstract {

	
	private String actionCommand;
	private ActionListener actionListener;
	
	/**
	 * The translation key becomes the action command, so t must not be null; a later
	 * setActionCommand overrides it.
	 */
	@Override
	public void setText(Trans t) {
		super.setText(t);
		setActionCommand(t.getKey());
	}

	public IDAActionSingle() {
		super();
	}

	public String getActionCommand() {
		return actionCommand;
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	public ActionListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	
	@Override
	protected JMenuItem createMenuItem() {
		final JMenuItem actionMenuItem = new JMenuItem(getText());
		actionMenuItem.setIcon(getIcon());
		actionMenuItem.setToolTipText(getDescription());
		if (getMnemonic() != null) actionMenuItem.setMnemonic(getMnemonic());
		actionMenuItem.setActionCommand(getActionCommand());
		actionMenuItem.addActionListener(getActionListener());
		return actionMenuItem;
	}
	
	@Override
	protected JButton createButton() {
		JButton button = new JButton();
        button.setText(getText());
        if (getMnemonic() != null) button.setMnemonic(getMnemonic());
        button.setToolTipText(getDescription());
        button.setIcon(getIcon());
        button.setActionCommand(actionCommand);
        button.addActionListener(actionListener);
        return button;
	}

}
