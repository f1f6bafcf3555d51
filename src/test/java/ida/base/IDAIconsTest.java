/*
 * Loads icons by file name from the class path and checks their pixel sizes, including the variant
 * that takes a width and a height, and the icons of the link types.
 */
package ida.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ida.base.data.links.LinkType;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class IDAIconsTest
{
    @Test
    void iconsFromTheClassPath()
    {
        assertEquals(16, IDAIcons.getIcon("ajax-loader.gif").getIconWidth());
        ImageIcon sized = IDAIcons.getIcon("email_go.png", 32, 24);
        assertEquals(32, sized.getIconWidth());
        assertEquals(24, sized.getIconHeight());
        assertEquals(16, IDAIcons.getIconJLF("test").getIconHeight());
        assertEquals(16, IDAIcons.getIconLED("test").getIconHeight());
        assertEquals(16, LinkType.MAILTO.getIcon().getIconWidth());
        assertEquals(16, LinkType.BROWSE.getIcon().getIconWidth());
        // FILE gets null rather than a placeholder icon.
        assertNull(LinkType.FILE.getIcon());
    }
}
