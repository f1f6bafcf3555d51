/*
 * Forwards the application messenger calls to the matching UMH methods, so they appear as
 * non-blocking dialogs.
 */
package ida.base.gui.basement;

import tf.base.ApplicationMessengerService;

public class UserMessageHelper implements ApplicationMessengerService {

	@Override
	public void info(String msg, Throwable e) {
		UMH.info(msg, e);
	}

	@Override
	public void warn(String msg, Throwable e) {
		UMH.warn(msg, e);
	}

	@Override
	public void error(String msg, Throwable e) {
		UMH.error(msg, e);
	}

	@Override
	public void info(String msg) {
		UMH.info(msg);
	}

	@Override
	public void warn(String msg) {
		UMH.warn(msg);
	}

	@Override
	public void error(String msg) {
		// The label returned by UMH.error is discarded.
		UMH.error(msg);
	}

}
