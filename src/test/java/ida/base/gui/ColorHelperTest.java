/*
 * Checks that ColorHelper.main writes the look-and-feel colours to standard output, by capturing
 * System.out while main runs.
 */
package ida.base.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class ColorHelperTest
{
    @Test
    void mainPrintsTheLookAndFeelColours() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            ColorHelper.main(new String[0]);
        }
        finally
        {
            // Restoring the saved stream in finally keeps later tests printing to the console even
            // when main throws.
            System.setOut(out);
        }
        // The expected text joins the key with the Color's toString, so it matches only if main
        // prints each entry as name:colour.
        assertTrue(printed.toString().contains("control:" + UIManager.getLookAndFeelDefaults().getColor("control")));
    }
}
