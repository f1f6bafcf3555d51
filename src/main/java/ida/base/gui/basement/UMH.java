/*
 * Shows messages and questions to the user as Swing option dialogs and returns the label of the
 * button chosen. All the static entry points build a UserMessage and pass it to show. If input is
 * off or no window exists, show logs the message and returns a default answer. Otherwise it sends
 * the dialog to the event dispatch thread, either queued or waited on. showOnCurrentThread builds
 * the button list from the level and options, lets queued mocked decisions answer instead of the
 * user, and handles the support and close buttons itself. Static fields shared by all callers hold
 * the input switch, the shutdown flag, the support callback, the app closer and the fallback
 * parent window.
 */
package ida.base.gui.basement;

import ida.base.IDAStringOperations;
import ida.base.gui.basement.UserMessage.UserMessageBuilder;
import ida.base.gui.tools.mail.SupportMessage;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import tf.base.Trans;

public class UMH implements Serializable {
	private static final Logger log = Logger.getLogger(UMH.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Global switch; when false, show only logs and returns the default option, and askBool
	 * answers true without a dialog.
	 */
	public static boolean USER_INPUT_ENABLED = true;
	/**
	 * Set once the user picks the close button; from then on showOnCurrentThread logs and returns
	 * null instead of opening any dialog.
	 */
	private static boolean shutdownInitialized = false;

	/**
	 * Button labels; show returns the chosen label, so a caller checks an answer by comparing it
	 * with getTranslation of these constants.
	 */
	public static final Trans OK = new Trans("OK", "OK");
	public static final Trans YES = new Trans("YES", "Ja");
	public static final Trans NO = new Trans("NO", "Nein");
	public static final Trans CANCEL = new Trans("CANCEL", "Abbruch");
	public static final Trans CONTINUE = new Trans("CONTINUE", "Weiter");
	public static final Trans SUPPORT = new Trans("SUPPORT", "An Support melden");
	private static final Trans CLOSE = new Trans("CLOSE", "Programm beenden");
	private static final Trans FATAL_ERROR = new Trans("FATAL_ERROR", "Schwerer Ausnahmefehler");
	private static final Trans ERROR_MESSAGE = new Trans("ERROR_MESSAGE", "Fehlermeldung");
	private static final Trans WARNING = new Trans("WARNING", "Warnung");
	private static final Trans MESSAGE = new Trans("MESSAGE", "Nachricht");
	/**
	 * Format with two placeholders: the throwable's text and its top stack frame, on separate
	 * lines joined by the word in.
	 */
	private static final Trans EXCEPTION_AT_LOCATION = new Trans("EXCEPTION_AT_LOCATION", "%s\nin\n%s");

	public static void info(final UserMessageBuilder umBuilder) {
		show(umBuilder.level(Level.INFO));
	}

	public static void warn(final UserMessageBuilder umBuilder) {
		show(umBuilder.level(Level.WARN));
	}

	public static void error(final UserMessageBuilder umBuilder) {
		show(umBuilder.level(Level.ERROR));
	}

	public static void info(final String message, final Throwable t) {
		show(msg(message).level(Level.INFO).throwable(t));
	}

	public static void info(final String message) {
		show(msg(message).level(Level.INFO));
	}

	/**
	 * Blocking variants wait until the dialog is closed, even when called off the event thread.
	 */
	public static void blockingInfo(final String message) {
		show(msg(message).level(Level.INFO).blockCurrentThread(true));
	}

	public static void warn(final String message, final Throwable t) {
		show(msg(message).level(Level.WARN).throwable(t));
	}

	public static void warn(final Trans message) {
		show(msg(message.getTranslation()).level(Level.WARN));
	}

	public static void warn(final String message) {
		show(msg(message).level(Level.WARN));
	}

	public static void error(final Trans message, final Throwable t) {
		show(msg(message.getTranslation()).level(Level.ERROR).throwable(t));
	}

	public static void blockingError(final String message, final Throwable t) {
		show(msg(message).level(Level.ERROR).blockCurrentThread(true).throwable(t));
	}

	public static void error(final String message, final Throwable t) {
		show(msg(message).level(Level.ERROR).throwable(t));
	}

	public static void error(final String message, final Throwable t, final boolean blockCurrentThread) {
		show(msg(message).level(Level.ERROR).blockCurrentThread(blockCurrentThread).throwable(t));
	}

	public static void blockingError(final String message) {
		show(msg(message).level(Level.ERROR).blockCurrentThread(true));
	}

	/**
	 * Returns null when called off the event thread, because non-blocking messages are queued and
	 * answered later.
	 */
	public static String error(final String message) {
		return show(msg(message).level(Level.ERROR));
	}

	/**
	 * Always blocks so the caller receives the chosen label; extraOptions appear after the OK or
	 * YES button.
	 */
	public static String ask(final Level l, final String message, final Throwable t, final boolean yesInsteadOk,
			final String... extraOptions) {
		return show(msg(message).level(l).throwable(t).yesInsteadOk(yesInsteadOk).extraOptions(extraOptions)
				.blockCurrentThread(true).build());
	}

	public static String ask(final UserMessageBuilder umBuilder) {
		return show(umBuilder.blockCurrentThread(true));
	}

	public static UserMessageBuilder msg(Trans message) {
		return UserMessage.builder().message(message.getTranslation());
	}

	public static UserMessageBuilder msg(String message) {
		return UserMessage.builder().message(message);
	}

	public static String ask(final Level l, final String message, final String title, Icon icon, final Throwable t,
			final boolean yesInsteadOk, final String... extraOptions) {
		return show(msg(message).level(l).title(title).icon(icon).throwable(t).yesInsteadOk(yesInsteadOk)
				.extraOptions(extraOptions).blockCurrentThread(true).build());
	}

	/**
	 * Uses a plain yes/no confirm dialog over the active window, bypassing the level, support and
	 * mock handling of show; closing the dialog yields false.
	 */
	public static boolean askBool(final String message) {
		if (!USER_INPUT_ENABLED)
			return true;
		final int opt = JOptionPane.showConfirmDialog(WindowTools.getActiveWindow(), message, null,
				JOptionPane.YES_NO_OPTION);
		return opt == JOptionPane.YES_OPTION;
	}

	/**
	 * Builds the dialog text; with a throwable, a blank line separates the base message from the
	 * exception and its first stack frame, and a null base message is treated as empty. Both paths
	 * pass through IDAStringOperations.toHTML.
	 */
	public static String getMessage(final String baseMessage, final Throwable t) {
		if (t == null)
			return IDAStringOperations.toHTML(baseMessage);
		final StringBuilder mb = new StringBuilder(baseMessage == null ? "" : baseMessage);
		if (baseMessage != null)
			mb.append("\n\n");
		final StackTraceElement[] trace = t.getStackTrace();
		// A throwable with an empty trace adds nothing after the base message.
		if (trace != null && trace.length > 0)
			mb.append(EXCEPTION_AT_LOCATION.getTranslation(t.toString(), trace[0].toString()));
		return IDAStringOperations.toHTML(mb.toString());
	}

	/**
	 * Counts non-blocking messages posted to the event thread whose dialog has not finished yet.
	 */
	private static final AtomicInteger msgInQueue = new AtomicInteger();

	public static String show(final UserMessageBuilder umBuilder) {
		return show(umBuilder.build());
	}

	public static String show(final UserMessage um) {

		// Headless or windowless runs log the message with its throwable and return what the
		// default button would have returned, so callers still get an answer.
		if (!USER_INPUT_ENABLED || GraphicsEnvironment.isHeadless() || WindowTools.getCurrentUserWindow() == null) {
			log.log(um.getLevel(), "ignoring user message because UMH is disabled': " + um.getMessage(),
					um.getThrowable());
			return getDefaultOption(um);
		}

		if (!USER_INPUT_ENABLED) {
			log.log(um.getLevel(), "ignoring user message cause of disabled user input': " + um.getMessage(),
					um.getThrowable());
			return getDefaultOption(um);
		}

		// Off the event thread, a non-blocking message is posted with invokeLater and null is
		// returned at once; when the counter already exceeds one, the message is not posted at
		// all.
		if (!SwingUtilities.isEventDispatchThread() && !um.isBlockCurrentThread()) {
			if (msgInQueue.get() <= 1) {
				msgInQueue.incrementAndGet();
				SwingUtilities.invokeLater(() -> {
					showOnCurrentThread(um);
					msgInQueue.decrementAndGet();
				});
			}
			return null;
		} else if (!SwingUtilities.isEventDispatchThread()) {
			// a blocking message waits here while its dialog is shown on the event thread
			final String[] chosen = new String[1];
			try {
				SwingUtilities.invokeAndWait(() -> chosen[0] = showOnCurrentThread(um));
			} catch (InterruptedException | InvocationTargetException e) {
				log.error("cannot show user message '" + um.getMessage() + "'", e);
			}
			// Stays null if the wait was interrupted or the dialog code threw.
			return chosen[0];
		} else {
			return showOnCurrentThread(um);
		}
	}

	/**
	 * Matches the button showOnCurrentThread would preselect: when the default button is
	 * suppressed, the first extraOptions entry, else the first extraOps entry; otherwise YES or OK
	 * depending on yesInsteadOk.
	 */
	private static String getDefaultOption(UserMessage userMessage) {
		if (userMessage.isNoDefaultOption())
			return userMessage.getExtraOptions() != null ? userMessage.getExtraOptions()[0]
					: userMessage.getExtraOps().iterator().next();
		return userMessage.isYesInsteadOk() ? YES.getTranslation() : OK.getTranslation();
	}

	/**
	 * Queued scripted answers; each dialog removes and evaluates the first supplier and picks the
	 * option whose label equals its result.
	 */
	public static final List<Supplier<String>> MOCKED_USER_DECISIONS = new ArrayList<Supplier<String>>();

	/**
	 * Runs on the event thread and returns the chosen label, or null for DEBUG and TRACE levels,
	 * for a closed dialog or after shutdown.
	 */
	private static String showOnCurrentThread(UserMessage um) {
		if (shutdownInitialized) {
			log.log(um.getLevel(), "shutdown initialized, hiding user message '" + um.getMessage(), um.getThrowable());
			return null;
		}
		log.log(um.getLevel(), "showing user message '" + um.getMessage(), um.getThrowable());
		boolean canClose = false;
		Integer messageType = null;
		String initial = null;
		String title = um.getTitle();
		// The level picks the default title, the icon type and whether the close button is
		// offered: ERROR and FATAL get it, INFO and WARN do not, and other levels fall through to
		// a plain message.
		if (um.getLevel() == Level.INFO) {
			if (title == null)
				title = MESSAGE.getTranslation();
			messageType = JOptionPane.INFORMATION_MESSAGE;
		} else if (um.getLevel() == Level.WARN) {
			if (title == null)
				title = WARNING.getTranslation();
			messageType = JOptionPane.WARNING_MESSAGE;
		} else if (um.getLevel() == Level.ERROR) {
			if (title == null)
				title = ERROR_MESSAGE.getTranslation();
			messageType = JOptionPane.ERROR_MESSAGE;
			canClose = true;
		} else if (um.getLevel() == Level.DEBUG) {
			return null;
		} else if (um.getLevel() == Level.TRACE) {
			return null;
		} else if (um.getLevel() == Level.FATAL) {
			messageType = JOptionPane.ERROR_MESSAGE;
			if (title == null)
				title = FATAL_ERROR.getTranslation();
			// For FATAL the close button, not OK, is preselected.
			initial = CLOSE.getTranslation();
			canClose = true;
		}

		// Buttons in order: default, extraOptions, extraOps, support for WARN and above, close for
		// ERROR and FATAL. Example: WARN with extraOptions {Retry} gives OK, Retry, support; ERROR
		// with yesInsteadOk gives YES, support, close.
		final List<String> optionList = new ArrayList<>();
		String ok = null;
		if (!um.isNoDefaultOption()) {
			ok = um.isYesInsteadOk() ? YES.getTranslation() : OK.getTranslation();
			optionList.add(ok);
		}
		if (um.getExtraOptions() != null) {
			optionList.addAll(Arrays.asList(um.getExtraOptions()));
			// Without a default button, the first extra option becomes the preselected one.
			if (ok == null)
				ok = um.getExtraOptions()[0];
		}
		if (um.getExtraOps() != null) {
			optionList.addAll(um.getExtraOps());
			if (ok == null)
				ok = um.getExtraOps().iterator().next();
		}
		if (um.getLevel().isGreaterOrEqual(Level.WARN))
			optionList.add(SUPPORT.getTranslation());
		if (canClose)
			optionList.add(CLOSE.getTranslation());

		final String[] ops = optionList.toArray(new String[0]);

		if (initial == null)
			initial = ok;

		if (messageType == null)
			messageType = JOptionPane.PLAIN_MESSAGE;
		Window tempParent = um.getTempParent();

		String msg = getMessage(um.getMessage(), um.getThrowable());
		// Owner window precedence: the message's tempParent, then the window set with setParent,
		// then the current user window.
		if (tempParent == null) {
			if ((tempParent = parent) == null)
				tempParent = WindowTools.getCurrentUserWindow();
		}
		// Turns literal backslash-n sequences in the text into real line breaks.
		msg = msg.replace("\\n", "\n");

		final int option;

		if (!MOCKED_USER_DECISIONS.isEmpty()) {
			int i;
			final String mockedDecision = MOCKED_USER_DECISIONS.remove(0).get();
			// Linear search for the mocked label; i equal to ops.length means no match, and the
			// real dialog is shown instead.
			for (i = 0; i < ops.length; i++)
				if (ops[i].equals(mockedDecision))
					break;
			if (i < ops.length) {
				log.info("Mocking user decision to UMH dialog: " + mockedDecision);
				option = i;
			} else {
				log.warn("Attempt to mock user decision failed. Mock '" + mockedDecision
						+ "' was not among the available user options: " + Arrays.toString(ops));
				option = showOptionDialog(tempParent, msg, title, messageType, um.getIcon(), ops, initial);
			}
		} else {
			option = showOptionDialog(tempParent, msg, title, messageType, um.getIcon(), ops, initial);
		}
		// Closing the dialog without pressing a button counts as no answer.
		if (option == JOptionPane.CLOSED_OPTION)
			return null;
		String chosen;
		try {
			chosen = ops[option];
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return null;
		}
		// Choosing close marks shutdown first, so any dialog raised while closing is suppressed,
		// then hands over to globalAppCloseable or exits the JVM. If close returns, the close
		// label is returned to the caller.
		if (chosen.equals(CLOSE.getTranslation())) {
			log.info("user choice: close app");
			shutdownInitialized = true;
			if (globalAppCloseable != null) {
				try {
					globalAppCloseable.close();
				} catch (IOException e) {
					log.error("cannot close app", e);
				}
			} else
				System.exit(0);
		} else if (chosen.equals(SUPPORT.getTranslation())) {
			log.info("user choice: reportToSupport");
			reportToSupport(um.getLevel(), um.getMessage(), um.getThrowable());
			// After reporting, the same message is shown again, so the user still has to make a
			// real choice; each support click sends one more report.
			return showOnCurrentThread(um);
		}
		return chosen;
	}

	private static void reportToSupport(final Level level, final String msg, final Throwable t) {
		if (supportService != null)
			supportService.accept(new SupportMessage(level, msg, t));
	}

	/**
	 * Receives support reports; when null, the support button only shows the dialog again.
	 */
	public static Consumer<SupportMessage> supportService = null;

	/**
	 * When set, this is invoked instead of System.exit when the close button is chosen.
	 */
	public static Closeable globalAppCloseable;

	/**
	 * Fallback owner for dialogs without a tempParent.
	 */
	private static Window parent;

	private static int showOptionDialog(final Window parentComponent, final String message, final String title,
			final Integer messageType, final Icon icon, final String[] options, final String initialValue) {
		final int i;
		// Messages shorter than 100 characters use a standard JOptionPane, which returns the
		// clicked option's index or CLOSED_OPTION; longer ones go to IDAOptionDialog. The length
		// is measured on the converted text, after toHTML and the line-break replacement.
		if (message.length() < 100) {
			i = JOptionPane.showOptionDialog(parentComponent, message, title, JOptionPane.YES_NO_CANCEL_OPTION,
					messageType, icon, options, initialValue);
		} else {
			i = IDAOptionDialog.showOptionDialog(parentComponent, message, title, messageType, icon, options,
					initialValue);
		}
		return i;
	}

	public static void setParent(Window parent) {
		UMH.parent = parent;
	}
}
