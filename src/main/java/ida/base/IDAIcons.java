package ida.base;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class IDAIcons {
  private static final Logger log = Logger.getLogger(IDAIcons.class);

  /**
   * Keys are file names as passed in, without ICON_PATH. The map is not synchronized.
   */
  private static final Map<String, ImageIcon> iconCache = new HashMap<>();
  public static final String ICON_PATH = "icons/";

  /**
   * Icon für die GUI laden
   * 
   * 
   * @param filename
   *          Dateiname des Icons
   * @return das Icon mit dem gegebenen Dateinamen
   */
  public static ImageIcon getIcon(String filename) {
    ImageIcon icon = iconCache.get(filename);
    if (icon != null) {
      return icon;
    }

    String filepath = ICON_PATH + filename;

    // An icon found on the system class path is returned directly without entering the cache. Only
    // icons loaded through getIconImage are cached.
    URL url = ClassLoader.getSystemResource(filepath);

    if (url != null) {
      return new ImageIcon(url);
    }

    Image image = getIconImage(filepath);
    if (image != null) {
      icon = new ImageIcon(image);
      iconCache.put(filename, icon);
      return icon;
    }

    log.debug("Icon '" + filename + "' not found");
    return null;
  }

  /**
   * Lookup order is the system class loader, then relative to this class (a name without a leading
   * slash resolves under ida/base/), then a file relative to the working directory. Returns null
   * if none finds it.
   */
  public static Image getIconImage(String filename) {
    // first try with a full url path to the icon
    URL url = ClassLoader.getSystemResource(filename);
    if (url == null) {
      url = IDAIcons.class.getResource(filename);
    }
    if (url != null) {
      return Toolkit.getDefaultToolkit().getImage(url);
    }

    return new File(filename).exists() ? Toolkit.getDefaultToolkit().getImage(filename) : null;
  }


  public static ImageIcon getIconJLF(String name) {
    return getIcon("jlf/" + name + ".gif");
  }

  public static ImageIcon getIconLED(String name) {
    return getIcon("led/" + name + ".png");
  }


  /**
   * Icon für die GUI laden
   * 
   * Laden eines Icons mit gewünschter Größe
   * 
   * 
   * @param name
   *          Dateiname des Icons
   * @param width
   *          Weite
   * @param height
   *          Höhe
   * @return das Icon mit dem gegebenen Dateinamen
   */
  public static ImageIcon getIcon(String name, int width, int height) {
    ImageIcon icon = getIcon(name);
    if (icon == null) {
      return null;
    }

    Image img = icon.getImage();
    // The image is stretched to exactly width x height, ignoring its aspect ratio, and the result
    // is not cached. Non-positive sizes make BufferedImage throw IllegalArgumentException.
    BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics g = bi.createGraphics();
    g.drawImage(img, 0, 0, width, height, null);
    g.dispose();
    icon = new ImageIcon(bi);

    return icon;
  }
}
