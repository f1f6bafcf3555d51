/*
 * Static colour helpers for the Swing UI that brighten or darken by a fixed step, build HTML
 * colour strings and read colours from the current look-and-feel defaults. They also choose link
 * and foreground colours by contrast. Foreground colours found for a background are cached in a
 * shared static map, seeded with white and black, which getForeground fills and putToBgFgMap lets
 * callers preset. main prints every look-and-feel colour to the console.
 */
package ida.base.gui;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Farbberechnungs-Utilitys für einfachere Resultate.
 */
public class ColorHelper {

   public static Color littleBrighterThan(Color c) {
      return changeRGB(c, 20);
   }

   public static Color littleDarkerThan(Color c) {
      return changeRGB(c, -20);
   }

   /**
    * Shifts each channel by factor. A channel that would leave 0..255 is shifted the other way
    * instead, and the result is clamped. With factor 20, a channel of 250 would become 270, so it
    * becomes 230, while 100 becomes 120.
    */
   public static Color changeRGB(Color c, int factor) {
      int[] rgb = new int[] {
         c.getRed(), c.getGreen(), c.getBlue()
      };

      for (int i = 0; i < rgb.length; i++) {
         int newVal = rgb[i] + factor;
         if (newVal > MAX_RGB_VALUE || newVal < 0)
            newVal = rgb[i] - factor; // Falls sich Wertebereich verlassen wird,
                                      // anderherum versuchen

               // Nicht unter 0 und nicht über 255 gehen.
               rgb[i] = Math.min(Math.max(newVal, 0), MAX_RGB_VALUE);
      }

      return new Color(rgb[0], rgb[1], rgb[2]);
   }

   /**
    * This string is built on the first call and then reused; for LINK_COLOR it reads rgb(133,90,
    * 100).
    */
   private static String htmlLinkColor = null;
   private static final Color LINK_COLOR = new Color(133, 90, 100);
   public static final int MAX_RGB_VALUE = 255;




   public static String getHTMLLinkColor() {
      if (htmlLinkColor == null) {
         htmlLinkColor = "rgb(" + LINK_COLOR.getRed() + "," + LINK_COLOR.getGreen() + ", "
            + LINK_COLOR.getBlue() + ")";
      }
      return htmlLinkColor;
   }

   /**
    * Farbe zu html-konformitätsstring umwandeln
    *
    * @param color
    * @return String der Form #ff00f0
    */
   public static String getHTMLColorString(Color color) {
      // toHexString gives one digit for values below 16, so each such channel gets a leading zero;
      // (255, 0, 15) becomes #ff000f.
      String red = Integer.toHexString(color.getRed());
      String green = Integer.toHexString(color.getGreen());
      String blue = Integer.toHexString(color.getBlue());
      return "#" + (red.length() == 1 ? "0" + red : red) + (green.length() == 1 ? "0" + green
         : green) + (blue.length() == 1 ? "0" + blue : blue);
   }

   public static void main(String[] args) throws Exception {
      printColors();
   }

   /**
    * Keeps only entries whose value is a Color and casts each key to String. The TreeMap sorts
    * them by key before the key:colour lines are printed.
    */
   public static void printColors() {
      Map<String, Color> colors = new TreeMap<>();
      Set<Map.Entry<Object, Object>> entries = UIManager.getLookAndFeelDefaults().entrySet();
      for (Map.Entry<Object, Object> entry : entries) {
         if (entry.getValue() instanceof Color) {
            colors.put((String) entry.getKey(), (Color) entry.getValue());
         }
      }
      for (String colorKey : colors.keySet()) {
         System.out.println(colorKey + ":" + colors.get(colorKey));
      }
   }

   /**
    * These getters read named look-and-feel colours; UIDefaults.getColor returns null when a key
    * holds no Color.
    */
   public static Color getSelectionBackground1() {
      return UIManager.getLookAndFeelDefaults().getColor("info");
   }

   public static Color getSelectionBackground2() {
      return UIManager.getLookAndFeelDefaults().getColor("desktop");
   }

   public static Color getBackground() {
      return UIManager.getLookAndFeelDefaults().getColor("control");
   }

   public static Color getBackgroundShadow() {
      return UIManager.getLookAndFeelDefaults().getColor("controlDkShadow");
   }

   public static Color getBackgroundDarkShadow() {
      return littleDarkerThan(getBackgroundShadow());
   }

   public static Color getBackgroundLightShadow() {
      return UIManager.getLookAndFeelDefaults().getColor("controlShadow");
   }

   /**
    * Contrast is the signed sum of the channel differences, and anything beyond 100 either way
    * keeps LINK_COLOR. White gives 122+165+155=442 and keeps it, while (150,100,120) gives
    * 17+10+20=47 and falls back to getForeground.
    */
   public static Color getLinkColor(Color background) {
      int contrast = getContrast(background, LINK_COLOR);
      if (Math.abs(contrast) > 100)
         return LINK_COLOR;
      else
         return getForeground(background);
   }

   /**
    * Checks the cache first, then the text field background of the look-and-feel, whose foreground
    * is cached for it. Any other background gets its inverted colour, which is cached too, so
    * entries already stored stay as they are when the look-and-feel changes.
    */
   public static Color getForeground(Color background) {
      Color foreground = bgToFgMap.get(background);
      if (foreground != null)
         return foreground;

      Color lfForeground = UIManager.getLookAndFeelDefaults().getColor("TextField.foreground");
      Color lfBackground = UIManager.getLookAndFeelDefaults().getColor("TextField.background");
      if (background.equals(lfBackground)) {
         bgToFgMap.put(lfBackground, lfForeground);
         return lfForeground;
      }
      Color inverted = invertColor(background);
      bgToFgMap.put(background, inverted);
      return inverted;
   }

   private static int getContrast(Color c1, Color c2) {
      int gc = c1.getGreen() - c2.getGreen();
      int rc = c1.getRed() - c2.getRed();
      int bc = c1.getBlue() - c2.getBlue();
      return gc + rc + bc;
   }

   public static Color invertColor(Color c) {
      return new Color(MAX_RGB_VALUE - c.getRed(), MAX_RGB_VALUE - c.getGreen(), MAX_RGB_VALUE
         - c.getBlue());
   }

   public static void putToBgFgMap(Color background, Color foreground) {
      bgToFgMap.put(background, foreground);
   }

   /**
    * This map is declared above the static block, so it is initialised before the white and black
    * seed entries are put in.
    */
   private static final Map<Color, Color> bgToFgMap = new HashMap<>();

   static {
      bgToFgMap.put(Color.white, Color.black);
      bgToFgMap.put(Color.black, Color.white);
   }

   /**
    * Removes a leading <html> and adds </html> only when none was there, then puts <html> and an
    * opening font tag in front. For example, "Hi" with red gives <html><font
    * color="#ff0000">Hi</html>.
    */
   public static String transformColorHTML(String msg, Color fontColor) {

      String textEnd;
      if (msg.startsWith("<html>")) {
         textEnd = msg.substring(6);
      } else {
         textEnd = msg + "</html>";
      }
      return "<html>" + "<font color=\"" + getHTMLColorString(fontColor) + "\">" + textEnd;

   }

   /**
    * Sets the input attributes, so text typed afterwards uses them too. Because replace is false,
    * they are merged over the whole document.
    */
   public static void setFontAndColor(JTextPane jtp, Font font, Color c) {
      MutableAttributeSet attrs = jtp.getInputAttributes();
      StyleConstants.setFontFamily(attrs, font.getFamily());
      StyleConstants.setFontSize(attrs, font.getSize());
      StyleConstants.setItalic(attrs, (font.getStyle() & Font.ITALIC) != 0);
      StyleConstants.setBold(attrs, (font.getStyle() & Font.BOLD) != 0);
      StyleConstants.setForeground(attrs, c);
      StyledDocument doc = jtp.getStyledDocument();
      doc.setCharacterAttributes(0, doc.getLength() + 1, attrs, false);
   }

   /**
    * Compares green with blue and blue with red, each within 4, so red and green may differ by up
    * to 8; (96,104,100) counts as grey.
    */
   public static boolean isGrey(Color c) {
      return Math.abs(c.getGreen() - c.getBlue()) < 5 && Math.abs(c.getBlue() - c.getRed()) < 5;
   }

   /**
    * All three channels must be strictly greater, so one equal channel gives false.
    */
   public static boolean isBrighterThen(Color color, Color then) {
      return color.getBlue() > then.getBlue() && color.getRed() > then.getRed() && color
         .getGreen() > then.getGreen();
   }

   /**
    * Color.LIGHT_GRAY is (192,192,192), so a grey passes when it equals that or when every channel
    * exceeds 192.
    */
   public static boolean isLightGrey(Color c) {
      return isGrey(c) && (c.equals(Color.LIGHT_GRAY) || isBrighterThen(c, Color.LIGHT_GRAY));
   }
}
