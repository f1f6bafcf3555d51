/*
 * Holds everything one dialog needs and is built with Lombok's builder; unset builder fields
 * default to INFO level, non-blocking display, an OK button and no parent override. show and ask
 * both hand the instance to UMH.show, and ask passes on the chosen button label.
 */
package ida.base.gui.basement;

import java.awt.Window;
import java.util.Collection;

import javax.swing.Icon;

import org.apache.log4j.Level;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Builder.Default;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class UserMessage {
	@Default
	private Level level = Level.INFO;
	private String message;
	private String title;
	private Icon icon;
	private String[] extraOptions;
	private Collection<String> extraOps;
	private Throwable throwable;
	@Default
	private boolean blockCurrentThread = false;
	private Window tempParent;
	@Default
	private boolean yesInsteadOk = false;
	@Default
	private boolean noDefaultOption = false;

	public void show() {
		UMH.show(this);
	}

	public String ask() {
		return UMH.show(this);
	}

}
