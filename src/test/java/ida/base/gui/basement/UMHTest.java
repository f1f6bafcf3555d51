/*
 * Tests UMH and UserMessage answers with and without an application window. With appWindow null
 * the test expects the default option back. With a window set, answers are taken from
 * UMH.MOCKED_USER_DECISIONS in the order added. Support reports go to the supportService set here,
 * and the close option calls globalAppCloseable.
 */
package ida.base.gui.basement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ida.base.gui.tools.mail.SupportMessage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.junit.jupiter.api.Test;

class UMHTest
{
    @Test
    void defaultOptionWithoutWindow()
    {
        // appWindow is static and shared between the tests, so each test sets it itself rather
        // than depending on test order.
        WindowTools.appWindow = null;
        assertEquals("OK", UMH.error("Fehler"));
        assertEquals("Ja", UMH.ask(Level.WARN, "Weiter?", null, true));
        assertEquals("Später", UserMessage.builder().message("Wann?").extraOptions(new String[] { "Später" })
                .noDefaultOption(true).build().ask());
        assertEquals("Später", UserMessage.builder().message("Wann?").extraOps(List.of("Später"))
                .noDefaultOption(true).build().ask());
    }

    @Test
    void mockedDecisionsSupportAndClose() throws Exception
    {
        WindowTools.appWindow = new JFrame();
        UMH.MOCKED_USER_DECISIONS.add(() -> "Nein");
        assertEquals("Nein", UMH.ask(UMH.msg("Speichern?").yesInsteadOk(true).extraOptions(new String[] { "Nein" })));

        List<SupportMessage> reported = new ArrayList<>();
        // Collects every SupportMessage so the level, text and throwable passed to warn can be
        // checked.
        UMH.supportService = reported::add;
        UMH.MOCKED_USER_DECISIONS.add(() -> "An Support melden");
        UMH.MOCKED_USER_DECISIONS.add(() -> "OK");
        IllegalStateException problem = new IllegalStateException("kaputt");
        new UserMessageHelper().warn("Achtung", problem);
        // Running an empty task waits for work already queued on the event thread, so a report
        // made there is in reported before the asserts.
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals(1, reported.size());
        assertEquals(Level.WARN, reported.get(0).getLevel());
        assertEquals("Achtung", reported.get(0).getMessage());
        assertSame(problem, reported.get(0).getThrowable());
        // Both queued answers were used: the first picked the support option, the second answered
        // the message shown again.
        assertTrue(UMH.MOCKED_USER_DECISIONS.isEmpty());
        // after the report the message is asked again, and that answer counts
        UMH.MOCKED_USER_DECISIONS.add(() -> "An Support melden");
        UMH.MOCKED_USER_DECISIONS.add(() -> "Nein");
        assertEquals("Nein", UMH.ask(UMH.msg("Verwerfen?").level(Level.WARN).extraOptions(new String[] { "Nein" })));
        assertEquals(2, reported.size());

        boolean[] closed = { false };
        // An array element serves as a flag the lambda can set, since a local boolean could not be
        // changed from inside it.
        UMH.globalAppCloseable = () -> closed[0] = true;
        UMH.MOCKED_USER_DECISIONS.add(() -> "Programm beenden");
        assertEquals("Programm beenden", UMH.ask(UMH.msg("Datenbank fehlt").level(Level.ERROR)));
        assertTrue(closed[0]);
    }
}
