/*
 * Builds a dialog owned by the application window that shows a text above an animated loader icon,
 * sized to its content plus padding and centred.
 */
package ida.base.gui.base_components;

import ida.base.IDAIcons;
import ida.base.gui.basement.WindowTools;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Dialog to show while you do something lengthy.
 */
public class WaitDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private final JLabel waitLabel;
	public WaitDialog(final String waitText) {
		super(WindowTools.getAppWindow());
		
		waitLabel = new JLabel(waitText);
		waitLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		waitLabel.setVerticalTextPosition(JLabel.TOP);
        waitLabel.setHorizontalAlignment(JLabel.CENTER);
        waitLabel.setHorizontalTextPosition(JLabel.CENTER);
		waitLabel.setIcon(IDAIcons.getIcon("ajax-loader.gif"));
		waitLabel.setBackground(Color.white);
		waitLabel.setOpaque(true);
		waitLabel.setForeground(Color.DARK_GRAY);
		setContentPane(waitLabel);
		pack();
		// Packing first measures the label; the dialog then grows by 100 pixels in width and 50 in
		// height, so a packed 200 by 80 becomes 300 by 130.
		final Dimension packedSize = getSize();
		final Dimension prefSize = new Dimension(packedSize.width+100, packedSize.height+50);
		setPreferredSize(prefSize);
		setSize(prefSize);
		WindowTools.centerWindow(this);
	}
	
	public void setWaitText(final String text) {
		waitLabel.setText(text);
	}
}
