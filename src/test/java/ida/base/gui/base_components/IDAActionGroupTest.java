/*
 * Drives an IDAActionGroup through both of its views, the menu from getMenuItem1 and the
 * PopupButton from getButton. Each action records the action command it fires. The test expects
 * each Trans key, not its shown text, to arrive there, in click order.
 */
package ida.base.gui.base_components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import tf.base.Trans;

class IDAActionGroupTest
{
    @Test
    void menuAndPopupButtonFireTheKeyAsActionCommand() throws Exception
    {
        List<String> fired = new ArrayList<>();
        IDAActionSingle save = action("SAVE", "Speichern", fired);
        IDAActionGroup group = new IDAActionGroup(save);
        group.setText(new Trans("FILE", "Datei"));

        // All component work runs inside invokeAndWait, so Swing is touched on its event thread
        // and every click is done before fired is checked.
        SwingUtilities.invokeAndWait(() -> {
            JMenu menu = (JMenu) group.getMenuItem1();
            assertEquals("Datei", menu.getText());
            assertEquals("Speichern", menu.getItem(0).getText());
            menu.getItem(0).doClick();

            PopupButton button = (PopupButton) group.getButton();
            IDAActionSingle print = action("PRINT", "Drucken", fired);
            // An action added after the menu was built is expected to appear in that menu too, as
            // item 1 shows.
            group.addAction(print);
            assertEquals("Drucken", menu.getItem(1).getText());
            JFrame frame = new JFrame();
            frame.add(button);
            frame.pack();
            // The button is put on screen because a popup menu can only be shown from a showing
            // invoker; the click should then show the print item.
            frame.setVisible(true);
            button.doClick();
            assertTrue(print.getMenuItem1().isShowing());
            print.getMenuItem1().doClick();
            frame.dispose();
        });
        assertEquals(List.of("SAVE", "PRINT"), fired);
    }

    private static IDAActionSingle action(String key, String text, List<String> fired)
    {
        IDAActionSingle action = new IDAActionSingle();
        action.setText(new Trans(key, text));
        action.setActionListener(e -> fired.add(e.getActionCommand()));
        return action;
    }
}
