/*
 * Static helpers that size and center windows and find the window the user is working in.
 * Centering measures the window, optionally capped to a fraction of the screen. It then places the
 * window over a parent when the parent is large enough, otherwise over the screen of mainFrame or
 * the default screen. The window lookups scan all application windows and return the first
 * visible, enabled, active match. getCurrentUserWindow combines them into a priority order ending
 * at appWindow, and UMH uses the result as dialog owner.
 */
package ida.base.gui.basement;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

public class WindowTools {

	/**
	 * Set by the application; when present, it is the default centering parent and decides which
	 * screen is measured.
	 */
	public static Window mainFrame;
	/**
	 * Last fallback of getCurrentUserWindow.
	 */
	public static Window appWindow;

	public static void centerWindow(final Window frame) {
		centerWindow(frame, null, null);
	}

	public static void centerWindow(Window frame, Double maxWidthOfScreen, Double maxHeightOfScreen) {
		if (mainFrame != null)
			centerWindow(frame, mainFrame, maxWidthOfScreen, maxHeightOfScreen);
		else
			centerWindowOnScreen(frame, maxWidthOfScreen, maxHeightOfScreen);
	}

	public static void centerWindow(Window window, Window parent) {
		centerWindow(window, parent, null, null);
	}

	public static void centerWindow(Window window, Window parent, Double maxWidthOfScreen, Double maxHeightOfScreen ) {
		Dimension dim = getWindowDimension(window, maxWidthOfScreen, maxHeightOfScreen);
		// No parent, or a parent smaller than the window in either direction, means centering on
		// the screen instead. Example: a parent at x=100 with width 800 and a 400-wide window
		// gives a center of 500 and a left edge of 300.
		if (parent == null || parent.getWidth() < dim.width || parent.getHeight() < dim.height) {
			centerWindowOnScreen(window, maxWidthOfScreen, maxHeightOfScreen);
		} else {
			int mX = parent.getX() + parent.getWidth() / 2;
			int mY = parent.getY() + parent.getHeight() / 2;
			window.setBounds(mX - dim.width / 2, mY - dim.height / 2, dim.width, dim.height);
		}

	}

	public static void centerWindowOnScreen(Window window) {
		centerWindowOnScreen(window, null, null);
	}

	public static void centerWindowOnScreen(Window window, Double maxWidthOfScreen, Double maxHeightOfScreen) {
		final GraphicsDevice dev = getDevice();
		final Rectangle bounds = dev.getDefaultConfiguration().getBounds();
		int mX = (int) (bounds.getX() + bounds.getWidth() / 2);
		int mY = (int) (bounds.getY() + bounds.getHeight() / 2);
		Dimension dim = getWindowDimension(window, maxWidthOfScreen, maxHeightOfScreen);
		window.setBounds(mX - dim.width / 2, mY - dim.height / 2, dim.width, dim.height);
	}

	private static Dimension getWindowDimension(Window window, Double maxWidthOfScreen, Double maxHeightOfScreen) {
		Dimension screen = getSceenSize();
		Dimension pref = window.getPreferredSize();
		// A null fraction keeps the window's current size; otherwise the preferred size is capped,
		// e.g. preferred width 1200 on a 1920-pixel screen with 0.5 gives 960.
		int width = maxWidthOfScreen == null ? window.getWidth() : Math.min(pref.width, (int) (screen.getWidth() * maxWidthOfScreen));
		int height = maxHeightOfScreen == null ? window.getHeight() : Math.min(pref.height,
				(int) (screen.getHeight() * maxHeightOfScreen));
		return new Dimension(width, height);
	}

	public static GraphicsDevice getDevice() {
		GraphicsDevice dev;
		if (mainFrame != null)
			dev = mainFrame.getGraphicsConfiguration().getDevice();
		else {
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			dev = env.getDefaultScreenDevice();
		}
		return dev;
	}

	public static Dimension getSceenSize() {
		GraphicsDevice dev = getDevice();
		// Size comes from the device's current display mode resolution.
		DisplayMode dm = dev.getDisplayMode();
		return new Dimension(dm.getWidth(), dm.getHeight());
	}

	public static Window getWindowOf(Component c) {
		// Walks up the parent chain; returns null for a component that is not inside any window.
		while (!(c instanceof Window) && c != null)
			c = c.getParent();
		if (c == null)
			return null;
		return (Window) c;
	}

	public static Window getActiveWindow() {
		// enabled = true, visible
		for (final Window w : Dialog.getWindows()) {
			if (w.isVisible() && w.isEnabled() && w.isActive())
				return w;
		}
		return null;
	}

	public static Dialog getModalDialog() {
		for (final Window w : Dialog.getWindows()) {
			if (w.isVisible() && w.isEnabled() && w.isActive() && w instanceof Dialog) {
				final Dialog d = (Dialog) w;
				if (d.isModal())
					return d;
			}
		}
		return null;
	}

	/**
	 * Priority: active modal dialog, active always-on-top window, any active window, then
	 * appWindow, which may be null.
	 */
	public static Window getCurrentUserWindow() {
		Window modal = getModalDialog();
		if (modal != null)
			return modal;
		Window top = getAlwaysOnTopWindow();
		if (top != null)
			return top;
		Window act = getActiveWindow();
		if (act != null)
			return act;
		return appWindow;
	}

	public static Window getAlwaysOnTopWindow() {
		for (final Window w : Dialog.getWindows()) {
			if (w.isVisible() && w.isEnabled() && w.isActive() && w.isAlwaysOnTop())
				return w;
		}
		return null;
	}

	public static Window getAppWindow() {
		return appWindow;
	}

	public static void showWindow(Window parent, String title, JComponent component, int height) {
		JDialog dialog = new JDialog(parent);
		dialog.setTitle(title);
		dialog.setContentPane(new JScrollPane(component));
		component.getPreferredSize();
		// Width is fixed at 800; centerWindow with no fractions keeps this size, falling back to
		// screen centering when the parent is smaller.
		dialog.setSize(800, height);
		WindowTools.centerWindow(dialog, parent);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}
}
