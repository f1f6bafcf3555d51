/*
 * Exercises the option dialog, WaitDialog and WindowTools. The option dialog test runs the
 * blocking call on another thread, polls the open windows for its 'Nein' button, clicks it and
 * expects that option's index back.
 */
package ida.base.gui.basement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ida.base.gui.base_components.WaitDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DialogsTest
{
    @Test
    void optionDialogReturnsTheIndexOfTheButtonClicked() throws Exception
    {
        // Running the call on a pool thread lets the test thread find and click the button while
        // the call waits for an answer.
        CompletableFuture<Integer> chosen = CompletableFuture.supplyAsync(() -> IDAOptionDialog.showOptionDialog(null,
                "Soll die Messung gespeichert werden?", "Frage", JOptionPane.QUESTION_MESSAGE, null,
                new String[] { "Ja", "Nein", "Abbruch" }, "Ja"));
        JButton no = null;
        // Polls every 50 ms for at most 200 rounds, about ten seconds, until a showing
        // IDAOptionDialog holds a 'Nein' button.
        for (int i = 0; i < 200 && no == null; i++)
        {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof IDAOptionDialog && w.isShowing())
                    no = findButton(w, "Nein");
        }
        // The lambda needs an effectively final variable, so the found button is copied out of the
        // loop variable.
        JButton click = no;
        SwingUtilities.invokeAndWait(click::doClick);
        assertEquals(1, chosen.get());
    }

    /**
     * Searches nested containers depth first and returns the first JButton whose text equals text,
     * or null if none is found.
     */
    private static JButton findButton(Container c, String text)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JButton && text.equals(((JButton) child).getText()))
                return (JButton) child;
            if (child instanceof Container)
            {
                JButton b = findButton((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    @Test
    void waitDialogAndCenteredWindow() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            WaitDialog wait = new WaitDialog("Bitte warten");
            wait.setWaitText("Messung läuft");
            assertEquals("Messung läuft", ((JLabel) wait.getContentPane()).getText());
            wait.dispose();

            JFrame frame = new JFrame();
            frame.setSize(200, 100);
            WindowTools.centerWindowOnScreen(frame);
            Rectangle screen = WindowTools.getDevice().getDefaultConfiguration().getBounds();
            // Centring takes half the free space on each axis: on a 1920 by 1080 screen, x = (1920
            // - 200) / 2 = 860 and y = (1080 - 100) / 2 = 490.
            assertEquals(new Rectangle((screen.width - 200) / 2, (screen.height - 100) / 2, 200, 100), frame.getBounds());
            assertEquals(frame, WindowTools.getWindowOf(frame.getContentPane()));
            frame.dispose();
        });
    }
}
