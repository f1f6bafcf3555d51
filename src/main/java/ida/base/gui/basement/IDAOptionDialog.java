/*
 * Asks the user to pick one of several labelled options in a modal dialog whose HTML message sits
 * in a scrolling text pane sized to the text. showOptionDialog builds the dialog, estimates the
 * pane size from the message with packTP, then shows it. A button press records its label through
 * callAction and disposes the dialog. The label is then mapped back to its index in options.
 */
package ida.base.gui.basement;

import ida.base.IDAStringOperations;
import ida.base.gui.ColorHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class IDAOptionDialog extends JDialog {
	private static final Logger log = Logger.getLogger(IDAOptionDialog.class);

	private static final long serialVersionUID = 1L;
	
	/**
	 * When null, the message's HTML is recoloured to the computed font colour; when set, this font
	 * and that colour are applied to the whole pane instead.
	 */
	public static Font FONT = null;
	
	private final JTextPane tp;
	private final JScrollPane sp;

	private IDAOptionDialog(Window parentComponent, final String msg, final int messageType, final Icon customIcon,
			final String[] options, final String initialValue) {
		super(parentComponent);
		pack();

		final JPanel content = new JPanel(new BorderLayout());

		String iconDefName = null;

		// pick the look-and-feel default icon for the message type
		if (messageType == JOptionPane.WARNING_MESSAGE) {
			iconDefName = "OptionPane.warningIcon";
		} else if (messageType == JOptionPane.ERROR_MESSAGE) {
			iconDefName = "OptionPane.errorIcon";
		} else if (messageType == JOptionPane.QUESTION_MESSAGE) {
			iconDefName = "OptionPane.questionIcon";
		} else if (messageType == JOptionPane.INFORMATION_MESSAGE) {
			iconDefName = "OptionPane.informationIcon";
		}

		// A caller's icon wins over the default. Without a custom icon, message types other than
		// the four above get no icon, and a missing default only logs a warning.
		if (customIcon != null || iconDefName != null) {
			final Icon icon = customIcon != null ? customIcon : UIManager.getIcon(iconDefName);
			if (icon != null) {
				final JLabel iconLabel = new JLabel(icon);
				iconLabel.setHorizontalAlignment(JLabel.CENTER);
				iconLabel.setVerticalAlignment(JLabel.CENTER);
				iconLabel.setHorizontalTextPosition(JLabel.CENTER);
				iconLabel.setVerticalTextPosition(JLabel.CENTER);

				Dimension d = iconLabel.getPreferredSize();
				d.width += 20;
				iconLabel.setPreferredSize(d);
				content.add(iconLabel, BorderLayout.WEST);
			} else {
				log.warn("no default ui icon found with key name " + iconDefName);
			}
		}

		tp = new JTextPane();
		tp.setContentType("text/html");
		final Color fontColor = ColorHelper.getForeground(tp.getBackground());
		tp.setForeground(fontColor);
		if (FONT == null) {
			String msgColor = ColorHelper.transformColorHTML(msg, fontColor);
			tp.setText(msgColor);
		} else {
			tp.setText(msg);
			ColorHelper.setFontAndColor(tp, FONT, fontColor);
		}
		tp.setEditable(false);

		sp = new JScrollPane(tp);
		content.add(sp, BorderLayout.CENTER);

		setContentPane(content);

		// add buttons below panel
		JPanel buttons = new JPanel();

		
		
		// The clicked button's text is the result, so two options with the same label both map to
		// the first matching index.
		ActionListener al = (e)-> {
			JButton b = (JButton) e.getSource();
			callAction(b.getText());
		};
		
		JButton init = null;
		for (final String option : options) {
			JButton button = new JButton(option);
			button.addActionListener(al);
			buttons.add(button);
			if (option.equals(initialValue)) {
				init = button;
			}
		}
		if (init != null) {
			// the focus can only be given once the dialog is shown
			final JButton initialButton = init;
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					initialButton.requestFocusInWindow();
				}
			});
		}

		content.add(buttons, BorderLayout.SOUTH);
		
		tp.getPreferredScrollableViewportSize();
		tp.getPreferredSize();
	}
	/**
	 * Estimates a scroll pane size for the message, capped at 70% of the screen in each direction,
	 * and sets it as the preferred size before the caller resizes the dialog.
	 */
	private void packTP(String txt) {
		if (tp == null) return;
		
		tp.setSize(tp.getPreferredSize());

		String[] lines =  txt.split("<br");
		
		Dimension ss = WindowTools.getSceenSize();
		int maxWidth = (int) (ss.width * 0.7); // maximum length allowed for one line before wrap occurs
		int maxHeight = (int) (ss.height * 0.7);
		
		int lineAmount = 0;

		FontMetrics fm = tp.getFontMetrics(tp.getFont());
		String maxLine = null;
		for (String line : lines) {
			line = IDAStringOperations.removeTaggedContent(line).trim();
			if (maxLine == null || line.length() > maxLine.length()) {
				maxLine = line;
			}

			int width = fm.stringWidth(line);
			// Each line counts as its width divided by maxWidth, rounded up: with maxWidth 1000 a
			// 2500-pixel line counts 3, and an empty line counts 0.
			int lap = width / maxWidth;
			lineAmount += lap;
			if (width % maxWidth != 0) {
				lineAmount++;
			}
		}
		lineAmount++;
		
		float lineHeight = fm.getLineMetrics(maxLine, tp.getGraphics()).getHeight();
		// Each line takes its height plus 3 pixels, plus 18 overall. With a lineAmount of 4,
		// including the extra line added above, and a line height of 15, that gives 4 * 18 + 18 =
		// 90 pixels.
		int heightLines = (int) (lineAmount * (lineHeight+3)) + 18;
		// The longest line is chosen by character count, not by pixels, and sets the width with
		// 100 pixels added.
		int maxLineWidth = (maxLine != null) ? (fm.stringWidth(maxLine)+100) : 0;
		
		Dimension pref = new Dimension(Math.min(maxWidth, maxLineWidth), Math.min(maxHeight, heightLines));
		sp.setSize(pref);
		sp.setPreferredSize(pref);		
	}
	
	private String action = null;

	/**
	 * Disposing the dialog ends the modal setVisible call in showOptionDialog, which then reads
	 * action.
	 */
	protected void callAction(String text) {
		action = text;
		dispose();
		
	}

	/**
	 * als Ersatz für JOptionPane.showOptionDialog
	 * @return Index der gewählten Option oder -1
	 */
	public static int showOptionDialog(Window parentComponent, String message, String title, Integer messageType,
			Icon icon, String[] options, String initialValue) {

		IDAOptionDialog d = new IDAOptionDialog(parentComponent, message, messageType, icon, options, initialValue);

		d.setTitle(title);
		d.setAlwaysOnTop(true);
		d.pack();
		// packTP runs after the first pack, and the dialog is then resized to its new preferred
		// size, so the estimated pane size is what takes effect.
		d.packTP(message);
		d.setSize(d.getPreferredSize());
		d.setModal(true);
		WindowTools.centerWindow(d, parentComponent);
		d.setVisible(true);

		// action stays null when the dialog is closed without pressing a button, giving -1.
		if (d.action == null) return -1;
		
		for (int i=0; i<options.length; i++) {
			if (options[i].equals(d.action)) return i;
		}
		log.warn("unknown action "+d.action);
		return -1;
	}
}
