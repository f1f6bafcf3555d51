package ida.base.gui.tools.mail;

import org.apache.log4j.Level;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A user message that the user reports to the support.
 */
@Getter
@AllArgsConstructor
public class SupportMessage
{
    /**
     * Lombok generates the getters and a constructor taking level, message and throwable in this
     * order.
     */
    private final Level level;
    private final String message;
    private final Throwable throwable;
}
