package ida.base;

import ida.base.data.properties.IDADateHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.log4j.Logger;

import tf.base.Trans;

/**
 * useful static methods for String manipulation
 */
public class IDAStringOperations {
  
  private static final Logger log = Logger.getLogger(IDAStringOperations.class);
  
  private static final Trans MILLISECONDS = new Trans("MILLISECONDS","%dms");
  private static final Trans SECONDS = new Trans("SECONDS","%ds");
  private static final Trans MINUTES = new Trans("MINUTES","%dm");
  private static final Trans HOURS = new Trans("HOURS","%dh");
  private static final Trans DAYS = new Trans("DAYS","%dd");
  private static final Trans TIME_SEPARATOR = new Trans("TIME_SEPARATOR",":");
  private static final Trans BYTE = new Trans("BYTE","Byte");
  private static final Trans KB = new Trans("KB","KB");
  private static final Trans MB = new Trans("MB","MB");
  
  /**
   * Characters allowed inside a date run without ending it; the space lets "12 03 2020" count as
   * one date.
   */
  private static final Set<Character> dateSeps = new HashSet<Character>();
  private static final Map<Character,Character> beginEndPairs = new HashMap<Character, Character>();
  
  private static final DateFormat MONTH_PARSE_FORMAT = new SimpleDateFormat("MMMM",Locale.GERMAN);
  
  private static final Trans X_MORE = new Trans("X_MORE","... (%d Zeilen)");
  
  
  static{
    dateSeps.add('.');
    dateSeps.add('/');
    dateSeps.add('-');
    dateSeps.add(':');
    dateSeps.add(' ');
    
    beginEndPairs.put('(', ')');
    beginEndPairs.put('„', '“');
  }
  
  /**
   * extracts the path without file extension and converts "/" and "\" to "$" and ":" to "#"
   * @param f the File of which the path should be converted
   * @return the file's path without extension and without "/", "\", ":" 
   */
  public static String getPathAsValidFileName(File f){
    // Example: "C:\x\y.txt" becomes "C#$x$y".
    return getPathWithoutType(f).replace('/', '$').replace('\\', '$').replace(':', '#');
  }
  
  /**
   * gets the absolute path without the file extension
   * @param f a File 
   * @return the file's path without extension
   */
  public static String getPathWithoutType(File f){
    String path = f.getAbsolutePath();
    if(f.isDirectory())
      return path;
    String fileName = f.getName();
    // Only the file name is checked for a dot, so dots in directory names are ignored. The cut
    // then uses the last dot of the full path, which is the name's dot: "/a.b/c" stays unchanged
    // and "/a/c.txt" becomes "/a/c".
    int endPoint = fileName.lastIndexOf('.');
    if(endPoint==-1) return path;
    endPoint = path.lastIndexOf('.');
    path = path.substring(0,endPoint);
    return path;
  }
  
  /**
   * gets a String[] with whole words from the tokens
   * @param s the String to be tokenized
   * @return an array with the String's words
   */
  public static String[] getTokens(String s){
    // Splits on whitespace. A single token returns the input itself, untrimmed, and blank input
    // returns an empty array.
    StringTokenizer st = new StringTokenizer(s);
    int count = st.countTokens();
    if(count == 1) return new String[]{s};
    List<String> list = new ArrayList<String>();
    while(st.hasMoreTokens())
      list.add(st.nextToken().trim());    
    return list.toArray(new String[0]);
  }
  
  /**
   * modifies the specified array, so its entries include only letters and spaces
   * @param words an array with Strings, which could possibly not be alphabetic Strings only
   */
  public static void toAlphabeticWords(String[] words){
    for(int i=0;i<words.length;i++){
      words[i] = toAlphabeticWord(words[i]);
    } 
  }
  
  /**
   * gets a String with only letters and spaces
   * @param word the String which should be stripped
   * @return a String containing only letters and spaces
   */
  public static String toAlphabeticWord(String word){
    if(word==null) return null;
    // Blank input returns the trimmed empty string. Otherwise the untrimmed input is filtered, so
    // spaces at both ends are kept.
    String nword = word.trim();
    if(nword.isEmpty()) return nword;
    StringBuilder al = new StringBuilder();
    for(int i=0; i<word.length();i++){
      char c = word.charAt(i);
      if(Character.isLetter(c)||c==' ')
        al.append(c);
    }
    nword = al.toString();
    // When nothing was removed, the same instance is returned.
    if(!nword.equals(word)&&word.length()!=nword.length()) return nword;
    return word;
  } 
  
  /**
   * Keeps only letters; blank input gives the empty string and null gives null.
   */
  public static String filterOutAlphabeticChars(String str){
    if(str==null) return null;
    String nstr = str.trim();
    if(nstr.isEmpty()) return nstr;
    StringBuilder al = new StringBuilder();
    for(int i=0; i<nstr.length();i++){
      char c = nstr.charAt(i);
      if(Character.isLetter(c))
        al.append(c);
    }
    return al.toString();
  } 
  
  /**
   * Keeps only digits: "Tel. 12-34" gives "1234".
   */
  public static String filterOutDigits(String str){
    if(str==null) return null;
    String nstr = str.trim();
    if(nstr.isEmpty()) return nstr;
    StringBuilder al = new StringBuilder();
    for(int i=0; i<nstr.length();i++){
      char c = nstr.charAt(i);
      if(Character.isDigit(c))
        al.append(c);
    }
    return al.toString();
  } 
  
  /**
   * parses the german name of a month and gets the months number (januar -> 0, ...)
   * @param month the german month's name
   * @return the months number beginning by 0, or -1 if it can't be parsed
   */
  public static int parseMonth(String month){
    try {
      // Month names are parsed in German with one shared format. Date.getMonth is zero-based, so a
      // result ranges from 0 to 11.
      return MONTH_PARSE_FORMAT.parse(month).getMonth();
    } catch (ParseException e) {
      return -1;
    }
  }
  
  /**
   * computes a positional difference number of two Strings; for Strings with
   * several words the smallest difference of the single words is used
   * @param s1 the first String
   * @param s2 the second String
   * @return the difference number, 0 if equal
   */
  public static int getDiffNumber(String s1, String s2){
    // Multi-word strings on either side are compared word by word, and the smallest difference is
    // returned.
    StringTokenizer s1t = new StringTokenizer(s1);
    if(s1t.countTokens()>1){
      int smallestDiff = Integer.MAX_VALUE;
      while(s1t.hasMoreElements()){
        String s1Token = s1t.nextToken();
        int diff = getDiffNumber(s1Token,s2);
        smallestDiff = Math.min(diff,smallestDiff);
      }
      return smallestDiff;
    }
    StringTokenizer s2t = new StringTokenizer(s2);
    if(s2t.countTokens()>1){
      int smallestDiff = Integer.MAX_VALUE;
      while(s2t.hasMoreElements()){
        String s2Token = s2t.nextToken();
        int diff = getDiffNumber(s1,s2Token);
        smallestDiff = Math.min(diff,smallestDiff);
      }
      return smallestDiff;
    }
    // Only the common prefix length is compared; extra characters of the longer string add
    // nothing.
    int end = Math.min(s1.length(),s2.length());
    if(s1.length()>end) s1 = s1.substring(0, end);
    else if(s2.length()>end) s2 = s2.substring(0, end);
   
    int diffs = 0;
    
    for(int i =0; i<end; i++){
      Character c1 = standard(s1.charAt(i));
      Character c2 = standard(s2.charAt(i));
      
      int c = Math.abs(c1.compareTo(c2));
      if(c!=0){
        if(c>9) c=9;
        // Each position acts as a decimal digit weighted by its place, with the char distance
        // capped at 9: "abc" against "abd" gives 1, and "abc" against "xbc" gives 900. For long
        // strings the sum exceeds int, and the narrowing in += stops at Integer.MAX_VALUE.
        diffs+= Math.abs(c)*Math.pow(10,end-i-1);
      }
    }
    return diffs;
  }
  
  /**
   * Lower-cases and maps ö, ä and ü to their base vowels, so umlauts compare equal to those
   * vowels.
   */
  private static Character standard(Character c){
    char ret = Character.toLowerCase(c);
    if(ret=='ö') return 'o';
    if(ret=='ä') return 'a';
    else if(ret=='ü') return 'u';
    return ret;
  }
  
  
  /**
   * insert '\n' instead of line breaks for reducing the maximum length of a line<br>
   * <b>NOTE:</b> This Method inserts <b>break line</b> characters (instead of the old
   * Break HTMLTag: <b>to use this method only in non HTML<br> contexts such as text boxes etc.</b> with line breaks
   * @param s the String to make dissolve into multiple lines
   * @return the String with <b>break line</b> characters (instead of the old
   * Break HTMLTag)
   */
  public static String insertLineBreaks(String s){
    int MAX_CHARS_PER_LINE = 100;
    return insertLineBreaks(s,MAX_CHARS_PER_LINE);
  }
  
  /**
   * insert '\n' instead of line breaks for reducing the maximum length of a line<br>
   * <b>NOTE:</b> This Method inserts <b>break line</b> characters (instead of the old
   * Break HTMLTag: <b>to use this method only in non HTML<br> contexts such as text boxes etc.</b> with line breaks
   * @param s the String to make dissolve into multiple lines
   * @param maxCharsPerLine the maximum count of chars per line
   * @return the String with <b>break line</b> characters (instead of the old
   * Break HTMLTag)
   */
  public static String insertLineBreaks(String s, int maxCharsPerLine){
    // Only strings longer than the limit change; lines are joined with '\n' and get no trailing
    // break.
    if(s!=null&&!s.isEmpty()&&s.length()>maxCharsPerLine){
      List<String> list = breakLineByWords(s,maxCharsPerLine,true);
      StringBuilder sb = new StringBuilder();
      for(int i=0; i<list.size();i++){
        sb.append(list.get(i));
        if(i<list.size()-1)sb.append("\n");
      }
      return sb.toString();
    }
    return s;
  }
  
  public static List<String> breakLine(String orig, int maxCharsPerLine, boolean keepOrigLineBreaks) {
    return breakLineByWords(orig, maxCharsPerLine,keepOrigLineBreaks);
  }
  
  public static List<String> breakLine(String orig, int maxCharsPerLine) {
    return breakLine(orig,maxCharsPerLine, true);
  }
  
  public static void keepBold(List<String> list){
    keepTag(list,"b");
  }
  
  /**
   * Makes each line of an already broken list self-contained for one tag. A line that starts
   * inside the tag gets the opening tag prepended, and a line that ends inside it gets the closing
   * tag appended. The depth carries over from line to line, and stray closing tags never make it
   * negative. The list is changed in place.
   */
  public static void keepTag(List<String> list, String tagName){
    int in = 0;
    
    String openTag = "<"+tagName+">";
    String closeTag = "</"+tagName+">";
    
    for(int i=0;i<list.size();i++){
      String line = list.get(i);
      String newLine = line;
      
      if(in>0)newLine = openTag+line;
   
      for(int c=0;c<line.length();c++){
        if(line.startsWith(openTag, c)){
          // Skips the rest of the tag so its characters are not scanned again.
          c+= openTag.length()-1;
          in++;
        }
        else if(line.startsWith(closeTag, c)){
          c+= closeTag.length()-1;
          if(in>0)in--;
        }
      }
      
      if(in>0){
        newLine += closeTag;
      }
      
      if(!newLine.equals(line)){
        list.set(i, newLine);
      }
    }
  }
  
  /**
   * Returns the index of the first character that is not a space, which equals the number of
   * leading spaces. An all-space string gives length-1 and an empty string gives -1.
   */
  private static int getLastSpaceIdx(String s){
    for(int i=0;i<s.length();i++){
      if(s.charAt(i)!=' ') return i;
    }
    return s.length()-1;
  }
  
  /**
   * Removes trailing characters up to and including ' ', control characters too; leading
   * whitespace stays.
   */
  public static String trimEnd(String value) {
    int len = value.length();
    while (len > 0 && value.charAt(len - 1) <= ' ') {
        len--;
    }
    if (len < value.length()) {
        value = value.substring(0, len);
    }
    return value;
}
  
  /**
   * Breaks text into lines of at most maxCharsPerLine visible characters; HTML tags do not count
   * toward the width. Null input gives null.
   */
  public static List<String> breakLineByWords(String orig, int maxCharsPerLine, boolean keepOrigLineBreaks) {
  
    
    if(orig==null) return null;
    // With keepOrigLineBreaks each existing line is broken on its own; otherwise line breaks
    // become spaces and the text is reflowed. String.split drops trailing empty lines.
    if(orig.contains("\n")){
      if(keepOrigLineBreaks){
        String[] linesOrig = orig.split("\n");
        List<String> lines = new ArrayList<String>(linesOrig.length);
        for(String l : linesOrig){
          lines.addAll(breakLineByWords(l,maxCharsPerLine,false));
        }
        return lines;
      }
      orig = orig.replace('\n', ' ');
    }
    String withoutHTML = removeTaggedContent(orig);
    
    // This is the count of leading spaces. That indentation is cut off and repeated at the start
    // of every produced line.
    int lastSpace = getLastSpaceIdx(withoutHTML);
    String prefix = null;
    if(lastSpace>0){
      prefix = withoutHTML.substring(0,lastSpace);
      withoutHTML = withoutHTML.substring(lastSpace);
    }
    
    // maxCharsPerLine must be greater than zero, otherwise this division throws
    // ArithmeticException.
    int expectedLineCount = withoutHTML.length()/maxCharsPerLine;
    int rest = withoutHTML.length()%maxCharsPerLine;
    if(rest>0) expectedLineCount++;
    
    List<String> broken = new ArrayList<String>(expectedLineCount);
    
    // Text that already fits is returned unchanged as a single line, tags included.
    if(withoutHTML.isEmpty() || withoutHTML.length()<=maxCharsPerLine){
      broken.add(orig);
      return broken;
    }
    

    List<String> tokens = splitWords(orig, maxCharsPerLine);
    
    
    StringBuilder currentLine = new StringBuilder();
    if(prefix!=null)currentLine.append(prefix);
    int linePos = currentLine.length();
    for(String token : tokens){
      String tokenWithoutHTML = removeTaggedContent(token);
      linePos += tokenWithoutHTML.length();
      int linePosWithWord = linePos;
      // Counts one more position for the space that will separate this token from the previous
      // one.
      if(currentLine.length()>0&&currentLine.charAt(currentLine.length()-1)!=' '){
        linePosWithWord++;
      }
      if(linePosWithWord>maxCharsPerLine){
        broken.add(currentLine.toString());
        currentLine = new StringBuilder();
        // The token that did not fit starts the new line, after the repeated indentation.
        linePos = tokenWithoutHTML.length();
        if(prefix!=null){
          currentLine.append(prefix);
          linePos += prefix.length();
        }
      }
      if(currentLine.length()>0&&currentLine.charAt(currentLine.length()-1)!=' '){
        currentLine.append(" ");
        linePos++;
      }
      currentLine.append(token);
    }
    broken.add(currentLine.toString());
    
    return broken;
  }
  
  
  /**
   * Splits at spaces outside tags, so spaces inside a tag never split a word. Words of
   * maxCharsPerToken characters or more are cut further by splitString.
   */
  private static List<String> splitWords(String orig, int maxCharsPerToken){
    
    List<String> list = new ArrayList<String>(orig.length()/10);
    
    int lastWordBegin = 0;
    
    boolean inHTML = false;
    
    for(int i =0; i<orig.length(); i++){
      char c =orig.charAt(i);
      
      if(inHTML&&c=='>') inHTML = false;
      if(!inHTML&&c=='<') inHTML = true;
      
      // At the last character, i moves one past it so that character is part of the word; the loop
      // then ends.
      if((!inHTML && c == ' ') || i == orig.length() - 1 ){
        if(i==orig.length() - 1) i++;
        String word = orig.substring(lastWordBegin, i).trim();
        if(word.isEmpty())continue;
        if(word.length()<maxCharsPerToken)list.add(word);
        else{
          list.addAll(splitString(word,maxCharsPerToken));
        }
        lastWordBegin = i+1;
      }
    }
    
    return list;
    
  }
    
  /**
   * Cuts text into pieces of maxCharsPerLine visible characters, e.g. ("abcdef", 4) gives "abcd"
   * and "ef". Only <b> and </b> are recognised. A tag inside a piece widens the piece by the tag's
   * length, and a tag the piece end would cut ends the piece before the tag.
   */
  public static List<String> splitString(String orig, int maxCharsPerLine){
    String withoutHTML = removeTaggedContent(orig);
    int fullLines = withoutHTML.length()/maxCharsPerLine;
    int rest = withoutHTML.length()%maxCharsPerLine;
    int lineCount = fullLines+(rest>0?1:0);
    List<String> broken = new ArrayList<String>(lineCount);
    int lastEnd = 0;
    boolean bold = false;
    for(int i =0; i<lineCount;i++){
      int begin = lastEnd;
      int end = begin + maxCharsPerLine;
      boolean allHTMLChecked = false;
      int checkedTill = begin;
      int bIdx;
      
      // A piece that starts inside bold text is opened with <b> and, if still bold at its end,
      // closed with </b>, so every piece is balanced on its own.
      String start = bold?"<b>":"";
      
      while(!allHTMLChecked){
        if(bold){
          bIdx = orig.indexOf("</b>", checkedTill);
          if(bIdx!=-1&&bIdx<end){
            if(end-bIdx<=4){
              end = bIdx;
              allHTMLChecked=true;
              continue;
            }
            bold = false;
            checkedTill = bIdx+4;
            end +=4;
            continue;
          }
          allHTMLChecked=true;
        } else{
          bIdx = orig.indexOf("<b>", checkedTill);
          if(bIdx!=-1&&bIdx<end){
            if(end-bIdx<=3){
              end = bIdx;
              allHTMLChecked=true;
              continue;
            }
            bold = true;
            checkedTill = bIdx+3;
            end +=3;
            continue;
          }
          allHTMLChecked=true;
        }
      }
      
      String ownPart = null;
      try{

      if(end<orig.length())ownPart = orig.substring(begin, end);
      else ownPart = orig.substring(begin);
      }catch(StringIndexOutOfBoundsException e){
        log.warn("break line problem",e);
      }
      String add = start+ownPart+(bold?"</b>":"");
      // A piece holding only the reopened and closed tag carries no text and is dropped.
      if(!add.equals("<b></b>"))broken.add(add);
      lastEnd = end;
    }
    return broken;
  }
 
  /**
   * Drops everything from '<' to the next '>' inclusive: "a<b>c</b>d" gives "acd". A '<' with no
   * later '>' is dropped alone and the text after it is kept.
   */
  public static String removeTaggedContent(String str) {
    int nextOpenTag = str.indexOf('<');
    if(nextOpenTag==-1) return str;
    
    StringBuilder sb = new StringBuilder();
    
    for(int i =0; i<str.length(); i++){
      if(nextOpenTag==-1){
        nextOpenTag=str.indexOf('<',i);
      }
      if(nextOpenTag==-1){
        sb.append(str.substring(i));
        break;
      }
      if(nextOpenTag>i){
        sb.append(str, i, nextOpenTag);
      }
      
      int nextCloseTag = str.indexOf('>',nextOpenTag+1);
      if(nextCloseTag==-1){
        i=nextOpenTag;
        nextOpenTag=-1;
      }
      else {
        i=nextCloseTag;
        nextOpenTag=-1;
      }
    }
    
    return sb.toString();
  }
   
  /**
   * converts an Integer to a String, filled at the front with the filler char up to the new length
   * @param zahl the Integer to be built as String
   * @param newLength the minimum length of the result
   * @param fueller the char used for filling
   * @return the filled String
   */
  public static String toFilledString(Integer zahl, int newLength, char fueller){
    // Example: (7, 2, '0') gives "07". A number already at least newLength long is returned
    // unchanged. zahl must not be null.
    String str = Integer.toString(zahl);
    if(str.length()<newLength){
      char[] chars = new char[newLength-str.length()];
      Arrays.fill(chars,fueller);
      str = new String(chars)+str;
    }
    return str;
  }
  
  /**
   * converts a long to a String which represents the time
   * @param ms time in milliseconds
   * @return the String representing the time
   */
  public static String getTimeStr(long ms){
    // Splits into days, hours, minutes, seconds and milliseconds. Zero units are left out and the
    // rest are joined with TIME_SEPARATOR; 90061001 gives 1d, 1h, 1m, 1s and 1ms. Zero or negative
    // input yields the empty string.
    StringBuilder sb = new StringBuilder();
    
    long d = 0;
    long h = 0;
    long m = 0;
    long s = 0;
    
    if(ms>=1000){
      s = ms/1000;
      ms = ms%1000;
      if(s>=60){
        m = s/60;
        s = s%60;
        if(m>=60){
          h = m/60;
          m = m%60;
          if(h>=24){
            d = h/24;
            h = h%24;
          }
        }
      }
    }
    if(d>0){
      sb.append(DAYS.getTranslation(d));
    }
    if(h>0){
      if(sb.length()>0) sb.append(TIME_SEPARATOR.getTranslation());
      sb.append(HOURS.getTranslation(h));
    }
    if(m>0){
      if(sb.length()>0) sb.append(TIME_SEPARATOR.getTranslation());
      sb.append(MINUTES.getTranslation(m));
    }
    if(s>0){
      if(sb.length()>0) sb.append(TIME_SEPARATOR.getTranslation());
      sb.append(SECONDS.getTranslation(s));
    }
    if(ms>0){
      if(sb.length()>0) sb.append(TIME_SEPARATOR.getTranslation());
      sb.append(MILLISECONDS.getTranslation(ms));
    }
    return sb.toString();
  }
  
  
  /**
   * gets a descriptive String that gives the byte size in appropriate units
   * @param file the file to get the size String from
   * @return a descriptive byte size String
   */
  public static String getFileSizeStr(File file){
    return getByteSizeStr(file.length());
  }
  
  /**
   * gets a descriptive String that gives the byte size in appropriate units
   * @param bytes the size to print
   * @return a descriptive byte size String
   */
  public static String getByteSizeStr(long bytes){
    // Thresholds are strictly above 1024, so 1024 stays in bytes. 1536 gives 1.5 KB. Sizes are
    // rounded to three decimals, bytes are shown as whole numbers, and nothing above MB is used.
    double size = bytes;
    Trans uom = BYTE;
    if(size>1024){
      size/= 1024;
      uom = KB;
      if(size>1024){
        size/=1024;
        uom = MB;
      }
    }
    
    size*=1000;
    size = Math.round(size);
    size/=1000;
    return (uom==BYTE?Long.valueOf(bytes).toString():Double.valueOf(size))+" "+ uom.getTranslation();
  }
  
  /**
   * inserts html tags around the content and replaces \n with <br/>
   * @param message text to layout
   * @return the message as html
   */
  public static String toHTML(String message){
    // Text already starting with <html> is returned unchanged. Both real line breaks and the
    // two-character sequence backslash-n become <br/>.
    if(message.startsWith("<html>"))return message;
    return "<html>"+
        message.replace("\n", "<br/>").replace("\\n","<br/>")+
        "</html>";
  }
  
  /**
   * checks if the specified char is a digit or a date separator such as "." or "/"
   * @param c the char to be tested
   * @return the result
   */
  public static boolean isDateChar(char c){
    return Character.isDigit(c)||isDateSeperator(c);
  } 
  
  /**
   * checks if the specified char is a date separator such as "." or "/"
   * @param c the char to be tested
   * @return the result
   */
  public static boolean isDateSeperator(char c){
    return dateSeps.contains(c);
  }
  
  
  /**
   * splits a date String at its text parts and date values to be able to find the date
   * @param line a String which may contain a date
   * @param minimumDigits the minimum count of digits a date part needs
   * @return a String array with three Strings: A part before the date, the date and a part after the date. 
   * <br> b) If there is no date part of the line, the first entry is null and in the lastEntry is the text, else as in a)
   * <br> c) If there is no text before the date the first entry is null else the text part before the date<br/>
   * so, depending on the result you need to test what entries are null to find your information
   */
  public static String[] splitDateText(String line, int minimumDigits){
    // Finds digit runs that look like dates and returns them as [text before, date, text after].
    // Separators never end a run. A letter run that IDADateHelper reads as a month joins the run.
    // Any other word ends the run at the word's start, and any other character ends it at that
    // character. Runs with fewer than minimumDigits digits are dropped.
    int digits = 0;
    // TreeMap keeps the candidates in position order, so the selection below sees them left to
    // right. A null value means the run reaches the end of the line.
    Map<Integer,Integer> dateIntervals = new TreeMap<Integer, Integer>();
    int currentDateIntervalBegin = -1;
    int currentLetterIntervalBegin = -1;
    for(int i=0;i<line.length();i++){
      char c = line.charAt(i);
      if(currentLetterIntervalBegin!=-1&&!Character.isLetter(c)){
        String letterPart = line.substring(currentLetterIntervalBegin, i);
        Integer month = IDADateHelper.getNrFromMonthText(letterPart);
        if(month!=null){
          if(currentDateIntervalBegin==-1) currentDateIntervalBegin = currentLetterIntervalBegin;
          currentLetterIntervalBegin = -1;
        }
        else{
          if(currentDateIntervalBegin!=-1){
            if(digits>=minimumDigits){
              dateIntervals.put(currentDateIntervalBegin, currentLetterIntervalBegin);
            }
            currentDateIntervalBegin = -1;
            digits = 0;
          }
          else currentLetterIntervalBegin = -1;
        }
      }
      if(dateSeps.contains(c))continue;
      
      if(Character.isDigit(c)){
        digits++;
        if(currentDateIntervalBegin==-1) currentDateIntervalBegin = i;
      }
      else if(Character.isLetter(c)){
        if(currentLetterIntervalBegin ==-1)currentLetterIntervalBegin = i;
      }
      else{
        if(currentDateIntervalBegin!=-1){
          if(digits>=minimumDigits){
            dateIntervals.put(currentDateIntervalBegin,i);
          }
          currentDateIntervalBegin = -1;
          digits = 0;
        }
      }
    }
    // A run still open at the end of the line is closed here; if a non-month word was pending, the
    // run stops before that word.
    if(currentDateIntervalBegin!=-1&&digits>=minimumDigits&&!dateIntervals.containsKey(currentDateIntervalBegin)){
      if(currentLetterIntervalBegin != -1)dateIntervals.put(currentDateIntervalBegin, currentLetterIntervalBegin);
      else dateIntervals.put(currentDateIntervalBegin, null);
    }
    
    Integer dateBegin = null;
    Integer dateEnd = null;
    
    if(!dateIntervals.isEmpty()){
      if(dateIntervals.size()==1){
        dateBegin = dateIntervals.keySet().iterator().next();
        dateEnd = dateIntervals.get(dateBegin);
      }
      else {
        int longestDSBegin = -1;
        int mostDigits = 0;
        // With several candidates the one with the most digits wins, but the first one with more
        // than three digits is taken at once. Ties keep the earlier one.
        for(Integer begin : dateIntervals.keySet()){
          Integer end = dateIntervals.get(begin);
          // -1 marks a run that reaches the end of the line.
          if(end==null) end = -1;
          digits = countDigits(end!=-1?line.substring(begin, end):line.substring(begin));
          if(digits<=mostDigits)continue;
          mostDigits = digits;
          longestDSBegin = begin;
          if(digits>3) break;
        }
        dateBegin = longestDSBegin;
        dateEnd = dateIntervals.get(longestDSBegin);
      }
    }
    
    String start = null;
    String date = null;
    String end = null;
    // With no candidate the whole line is returned as the trailing text, and start and date stay
    // null.
    if(dateBegin==null) end = line;
    else if(dateEnd==null){
      if(dateBegin==0) date = line;
      else{
        start = line.substring(0, dateBegin).trim();
        date = line.substring(dateBegin).trim();
      }
    } 
    else {
      if(dateBegin==0){
        date = line.substring(0,dateEnd);
        end = line.substring(dateEnd);
      }
      else {
        start = line.substring(0, dateBegin).trim();
        date = line.substring(dateBegin, dateEnd);
        end = line.substring(dateEnd);
      }
    }
    
    // Blank parts become null, so callers only need to test for null.
    if(start!=null&&start.isEmpty()) start = null;
    if(date!=null&&date.trim().isEmpty()) date = null;
    if(end!=null&&end.trim().isEmpty()) end = null;
    
    //check if start ends with a month and reduces it
    if(start!=null&&date!=null){
      // A German month name directly before the date is moved into it as a two-digit month: start
      // "Stand Januar" with date "2020" gives start "Stand" and date "01/2020".
      String possibleMonth = getLastWord(start);
      int month = parseMonth(possibleMonth);
      if(month!=-1){
        // The extra 1 also removes the space before the month word; if nothing else is left, start
        // becomes null.
        int rem = possibleMonth.length()+1;
        if(start.length()<=rem) start = null;
        else start = start.substring(0,start.length()-rem);
        String monthStr = IDAStringOperations.toFilledString(month+1, 2, '0');
        date = monthStr + '/'+ date;
      }
    }
    
    //move trailing date separators of the date to the beginning of the end String
    if(date!=null&&end!=null){
      int lastNotSep = date.length()-1;
      char c;
      // The loop stops at index 0, so a date made only of separators keeps its first character.
      while(lastNotSep>0){
        c = date.charAt(lastNotSep);
        if(!IDAStringOperations.isDateSeperator(c)){
          break;
        }
        lastNotSep--;
      }
      
      // Example: date "12.03." with end " text" becomes date "12.03" and end ". text".
      if(lastNotSep!=date.length()-1){
        String part = date.substring(lastNotSep+1);
        date = date.substring(0, lastNotSep+1);
        end = part + end;
      }
    }
    
    if(end!=null) end = end.trim();
    if(date!=null) date = date.trim();
    
    return new String[]{start,date,end};
  }
  
  private static int countDigits(String str){
    int digits = 0;
    for(int i=0;i<str.length();i++){
      if(Character.isDigit(str.charAt(i)))digits++;
    }
    return digits;
  }
  
  
  /**
   * After trimming, only ' ' counts as a word separator.
   */
  public static String getLastWord(String s) {
    s = s.trim();
    int lastSpace = s.lastIndexOf(' ');
    if(lastSpace==-1)return s;
    return s.substring(lastSpace+1);
  }
  
  public static String getFirstWord(String s) {
    s = s.trim();
    int firstSpace = s.indexOf(' ');
    if(firstSpace==-1)return s;
    return s.substring(0,firstSpace);
  }
  
  /**
   * Each opening character from beginEndPairs needs its closing character later in the string, and
   * the text between them must be closed in turn. "(a „b“)" is closed, "(a" is not. A closing
   * character without an opener is not checked.
   */
  public static boolean isClosedText(String str){
    Character c;
    Character end;
    for(int i=0;i<str.length();i++){
      c = str.charAt(i);
      end = beginEndPairs.get(c);
      if(end != null){
        int endIdx = str.indexOf(end,i+1);
        if(endIdx==-1) return false;
        if(!isClosedText(str.substring(i+1,endIdx))) return false;
        i=endIdx;
      }
    }
    
    return true;
    
  }
  
  /**
   * Strips matching outer pairs repeatedly, trimming each time: "( (x) )" gives "x".
   */
  public static String removeOutsideSurroundings(String str){
    Character end;
    str = str.trim();
    if(str.isEmpty()) return str;
    char first = str.charAt(0);
    end = beginEndPairs.get(first);
    if(end==null) return str;
    Character last = str.charAt(str.length()-1);
    if(!last.equals(end)) return str;
    str = str.substring(1, str.length()-1);
    return removeOutsideSurroundings(str);
  }
  
  /**
   * Removes the bracket characters but keeps what they enclose, nested pairs included: "a(b)c"
   * gives "abc". An opener without its closer stays. Input without any opener is returned as the
   * same instance.
   */
  public static String removeInsideSurroundings(String str){
    Character c;
    Character end;
    boolean contains = false;
    StringBuilder sb = new StringBuilder();
    int endIdx;
    for(int i=0;i<str.length();i++){
      c = str.charAt(i);
      end = beginEndPairs.get(c);
      if(end!=null) {
        contains = true;
        endIdx = str.indexOf(end,i+1);
        if(endIdx!=-1){
          sb.append(removeInsideSurroundings(str.substring(i+1, endIdx)));
          i=endIdx;
          continue;
        }
      }
      sb.append(c);
    }
    if(!contains) return str;
    return sb.toString();
  }
  
  public static String removeCharsAtBeginAndEnd(String str, char ... ra){
    str = removeCharsAtBegin(str,ra);
    str = removeCharsAtEnd(str,ra);
    return str;
  }
  public static String removeCharsAtBegin(String str, char ... ra){
    int begin = 0;
    for(int i=0;i<str.length();i++){
      char c = str.charAt(i);
      boolean contains = false;
      for(char r : ra){
        if(c==r){
          contains = true;
          break;
        }
      }
      if(!contains)break;
      begin = i+1;
    }
    if(begin==0) return str;
    return str.substring(begin);
  }
  
  public static String removeDigitsAtEnd(String str){
    int end = str.length();
    char c;
    for(int i =str.length()-1; i>=0;i--){
      c=str.charAt(i);
      if(!Character.isDigit(c))break;
      end = i;
    }
    if(end == str.length()) return str;
    return str.substring(0,end);
  }
  
  /**
   * Digits and the given characters are removed from the start together, in any mix.
   */
  public static String removeDigitsAndCharsAtBegin(String str, char ... ra){
    int begin = 0;
    for(int i=0;i<str.length();i++){
      char c = str.charAt(i);
      if(!Character.isDigit(c)){
        boolean contains = false;
        for(char r :ra){
           if(c==r){
             contains = true;
             break;
           }
        }
        if(!contains)break;
      }
      
      begin = i+1;
    }
    if(begin==0) return str;
    return str.substring(begin);
  }
  
  public static String removeDigitsAtBegin(String str){
    int begin = 0;
    for(int i=0;i<str.length();i++){
      char c = str.charAt(i);
      if(!Character.isDigit(c))break;
      begin = i+1;
    }
    if(begin==0) return str;
    return str.substring(begin);
  }
  
  public static String removeCharsAtEnd(String str, char ... ra){
    int end = str.length();
    char c;
    for(int i =str.length()-1; i>=0;i--){
      c=str.charAt(i);
      boolean contains = false;
      for(char r : ra){
        if(c==r){
          contains = true;
          break;
        }
      }
      if(!contains)break;
      end = i;
    }
    if(end == str.length()) return str;
    return str.substring(0,end);
  }
  
  public static String removeDigitsAndCharsAtEnd(String str, char ... ra){
    int end = str.length();
    char c;
    for(int i =str.length()-1; i>=0;i--){
      c=str.charAt(i);
      if(!Character.isDigit(c)){
        boolean contains = false;
        for(char r :ra){
           if(c==r){
             contains = true;
             break;
           }
        }
        if(!contains)break;
      }
      
      end = i;
    }
    if(end == str.length()) return str;
    return str.substring(0,end);
  }
  
  /**
   * Only the first suffix in argument order that matches is removed, then the result is trimmed.
   */
  public static String removeStringsAtEnd(String str, String ... endStrs){
    for(String endStr : endStrs){
      if(str.endsWith(endStr)){
        str = str.substring(0, str.length()-endStr.length());
        str = str.trim();
        return str;
      }
    }
    return str;
  }
  
  /**
   * Only the first prefix in argument order that matches is removed, then the result is trimmed.
   */
  public static String removeStringsAtBegin(String str, String ... begStrs){
    for(String begStr : begStrs){
      if(str.startsWith(begStr)){
        str = str.substring(begStr.length());
        str = str.trim();
        return str;
      }
    }
    return str;
  }
  
  public static boolean containsAlphabeticChars(String s){
    for(int i=0;i<s.length();i++){
      if(Character.isLetter(s.charAt(i))) return true;
    }
    return false;
  }
  
  /**
   * True if any character is not a digit, '.' or ','; the empty string gives false.
   */
  public static boolean containsNonNumberChars(String s){
    return !s.chars().allMatch(IDAStringOperations::isValidDoubleChar);
  }
  
  public static boolean containsDigits(String s){
    for(int i=0;i<s.length();i++){
      if(Character.isDigit(s.charAt(i))) return true;
    }
    return false;
  }
  
  /**
   * Scans backwards for the last digit run and extends it to the left over digits and the allowed
   * characters: ("Nr. 12-34 x", '-') gives "12-34". Allowed characters after the last digit are
   * not included. With no digit the result is null.
   */
  public static String getLastPartWithDigitOr(String s, char ... allowed){
    int beg = -1;
    int end = -1;
    
    boolean in = false;
    
    for (int i=s.length()-1;i>=0;i--){
      char c = s.charAt(i);
      
      if(Character.isDigit(c)){
        if(!in){
          in = true;
          end = i+1;
        }
      }
      else {
        if(in){
          boolean al=false;
          for(char a : allowed){
            if(a == c){
              al  = true;
              break;
            }
          }
          if(!al){
            beg = i+1;
            break;
          }
        }
      }
      
    }
    
    if(end==-1)return null;
    if(beg ==-1) return s.substring(0, end);
    return s.substring(beg, end);
  }

  /**
   * The run starts at the first digit and continues over digits and allowed characters, so allowed
   * characters at its end are kept: ("x 12- y", '-') gives "12-". With no digit the result is
   * null.
   */
  public static String getFirstPartWithDigitOr(String s, char ... allowed){
    int beg = -1;
    int end = -1;
    
    boolean in = false;
    
    for (int i=0;i<s.length();i++){
      char c = s.charAt(i);
            
      if(Character.isDigit(c)){
        if(!in){
          in = true;
          beg = i;
        }
      }
      else {
        if(in){
          boolean al=false;
          for(char a : allowed){
            if(a == c){
              al  = true;
              break;
            }
          }
          if(!al){
            end = i;
            break;
          }
        }
      }
      
    }
    
    if(beg==-1)return null;
    if(end==-1)return s.substring(beg);
    return s.substring(beg, end);
  }
  
  /**
   * Joins the non-blank parts with single spaces; if all are blank or null, the result is null.
   */
  public static String truncateWithSpace(String ... arr){
    StringBuilder sb = new StringBuilder();
    
    for(String s : arr){
      if(s!=null && !s.trim().isEmpty()){
        if(sb.length()>0){
          sb.append(" ");
        }
        sb.append(s);
      }
    }
    String s = sb.toString().trim();
    if(s.isEmpty()) return null;
    return s;
    
  }
  
  /**
   * Arguments containing a space are wrapped in double quotes.
   */
  public static String joinRuntimeArguments(String[] cmds){
    StringBuilder sb = new StringBuilder();
    
    for(int i=0;i<cmds.length;i++){
      String cmd = cmds[i];
      boolean sp = cmd.contains(" ");
      if(sp)sb.append("\"");
      sb.append(cmd);
      if(sp)sb.append("\"");
      if(i<cmds.length-1){
        sb.append(" ");
      }
    }
    
    return sb.toString();
  }
  
  
  /**
   * Separators inside double quotes do not split. A field wholly wrapped in quotes loses the outer
   * pair, and other quotes stay: 'a,"b,c",d' gives a, b,c and d. An empty last field after a
   * trailing separator is not returned.
   */
  public static String[] splitStringOutsideQuotes(String line, char columnSeparator) {
    List<String> parts = new ArrayList<String>();
    
    StringBuilder currentPart = new StringBuilder();
    char c;
    boolean inQuotes = false;
    for(int i=0;i<line.length();i++){
      c = line.charAt(i);
      if(c == '"'){
        inQuotes = !inQuotes;
        currentPart.append(c);
      } else {
        if(c == columnSeparator&&!inQuotes){
          if(currentPart.length()>1 &&
              currentPart.charAt(0)=='"'&&
              currentPart.charAt(currentPart.length()-1)=='"'){
            parts.add(currentPart.substring(1, currentPart.length()-1));
          }
          else parts.add(currentPart.toString());
          currentPart = new StringBuilder();
        } else {
          currentPart.append(c);
        }
      }
    }
    if(currentPart.length()==0) return parts.toArray(new String[0]);
    if(currentPart.charAt(0)=='"'&&currentPart.charAt(currentPart.length()-1)=='"'){
      parts.add(currentPart.substring(1, currentPart.length()-1));
    } else parts.add(currentPart.toString());

    
    return parts.toArray(new String[0]);
  }

  /**
   * Collects each digit run as an int: "3 von 12" gives [3, 12]. Signs are not read, and runs too
   * long for an int are skipped.
   */
  public static List<Integer> getNumbers(String text) {
    List<Integer> nrList = new ArrayList<Integer>(2);
    int nrBegin = -1;
    char c;
    for(int i=0; i<text.length();i++){
      c = text.charAt(i);
      if(Character.isDigit(c)){
        if(nrBegin ==-1)nrBegin = i;
      }
      else {
        if(nrBegin!=-1){
          tryParseIntAndAdd(nrList,text.substring(nrBegin,i));
          nrBegin=-1;
        }
      }
    }
    if(nrBegin!=-1){
      tryParseIntAndAdd(nrList,text.substring(nrBegin));
    }
    return nrList;
  }
  
  /**
   * Keeps maxLines-1 lines and adds a last line with the count of omitted lines: 5 lines with
   * maxLines 3 give two lines plus X_MORE with 3.
   */
  public static String reduceLines(String str, int maxLines) {
    String[] lines = str.split("\n");
    
    if(lines.length <= maxLines) return str;
    
    StringBuilder reduced = new StringBuilder();
    
    for(int i=0;i<maxLines-1;i++){
      reduced.append(lines[i]).append("\n");
    }
    
    reduced.append(X_MORE.getTranslation((lines.length-maxLines+1)));

    return reduced.toString();
  }

  /**
   * Runs of digits, '.' and ',' are read as doubles, with the comma as decimal point: "1,5 kg"
   * gives [1.5]. Runs that do not parse, such as "1.2.3", are skipped.
   */
  public static List<Double> getDoubles(String text) {
    List<Double> nrList = new ArrayList<Double>(2);
    int nrBegin = -1;
    char c;
    for(int i=0; i<text.length();i++){
      c = text.charAt(i);
      if(isValidDoubleChar(c)){
        if(nrBegin ==-1)nrBegin = i;
      }
      else {
        if(nrBegin!=-1){
          tryParseDoubleAndAdd(nrList,text.substring(nrBegin,i));
          nrBegin=-1;
        }
      }
    }
    if(nrBegin!=-1){
      tryParseDoubleAndAdd(nrList,text.substring(nrBegin));
    }
    return nrList;
  }
  
  private static boolean isValidDoubleChar(Character c) {
    return Character.isDigit(c)||c=='.'||c==',';
  }

  /**
   * String.chars supplies chars as ints; each is cast back to char.
   */
  private static boolean isValidDoubleChar(Integer i) {
    return isValidDoubleChar(Character.valueOf((char)i.intValue()));
  }

  private static void tryParseIntAndAdd(List<Integer> toAdd, String toParse){
    try {
      toAdd.add(Integer.parseInt(toParse));
    } catch (NumberFormatException e) {
      // too long for an int: not taken as a number
    }
  }

  private static void tryParseDoubleAndAdd(List<Double> toAdd, String toParse){
    toParse = toParse.replace(',', '.');
    Double d;
    try {
      d = Double.parseDouble(toParse);
    } catch (NumberFormatException e) {
      return;
    }
    toAdd.add(d);
  }

  /**
   * Keeps only upper-case letters: "Hello World" gives "HW".
   */
  public static String getUpperCase(String fullName) {
    StringBuilder sb = new StringBuilder();
    char c;
    for(int i=0; i<fullName.length();i++){
      c = fullName.charAt(i);
      if(Character.isUpperCase(c)){
        sb.append(c);
      }
    }
    return sb.toString();
  }
  
}
