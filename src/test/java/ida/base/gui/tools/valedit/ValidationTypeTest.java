/*
 * Checks ValidationType constants by passing valid and invalid strings to checkValid: postcode,
 * percent, positive float, e-mail, existing directory and a list of positive floats. The directory
 * case uses a JUnit temporary folder that holds one file.
 */
package ida.base.gui.tools.valedit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValidationTypeTest
{
    @Test
    void zipCode()
    {
        assertEquals("Postleitzahl", ValidationType.PLZ.getName());
        assertTrue(ValidationType.PLZ.checkValid("10115"));
        assertFalse(ValidationType.PLZ.checkValid("1011"));
    }

    @Test
    void patternDirectoryAndFloatList(@TempDir File dir) throws IOException
    {
        assertTrue(ValidationType.PERCENT.checkValid("75 %"));
        assertFalse(ValidationType.PERCENT.checkValid("101"));
        // A comma is expected to work as the decimal separator here, as '0.25' below shows the
        // point does too.
        assertTrue(ValidationType.POSITIVE_FLOAT.checkValid("12,5"));
        assertFalse(ValidationType.POSITIVE_FLOAT.checkValid("-1"));
        assertTrue(ValidationType.EMAIL.checkValid("max.mustermann@labor.example.info"));
        assertFalse(ValidationType.EMAIL.checkValid("max.mustermann@labor"));

        File file = new File(dir, "f.txt");
        file.createNewFile();
        assertTrue(ValidationType.EXISTING_DIRECTORY.checkValid(dir.getPath()));
        assertFalse(ValidationType.EXISTING_DIRECTORY.checkValid(file.getPath()));

        assertTrue(ValidationType.POSITIVE_FLOAT_LIST.checkValid("1,5;2;0.25"));
        // A blank list is expected to pass, while a single bad element, a negative number or a
        // letter, fails the whole list.
        assertTrue(ValidationType.POSITIVE_FLOAT_LIST.checkValid(" "));
        assertFalse(ValidationType.POSITIVE_FLOAT_LIST.checkValid("1;-2"));
        assertFalse(ValidationType.POSITIVE_FLOAT_LIST.checkValid("1,a"));
    }
}
