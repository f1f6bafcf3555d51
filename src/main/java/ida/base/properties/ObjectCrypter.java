package ida.base.properties;

/**
 * Hash values of strings.
 */
public class ObjectCrypter
{
    /**
     * @return a positional hash of the string as hex string of the given length
     */
    public static String getPosHash(String s, int length)
    {
        long hash = 0;
        // The long wraps on overflow. For "ab": 1*97 = 97, then 97*31 + 2*98 = 3203 = 0xc83.
        for (int i = 0; i < s.length(); i++)
            hash = hash * 31 + (long) (i + 1) * s.charAt(i);
        StringBuilder hex = new StringBuilder(Long.toHexString(hash));
        while (hex.length() < length)
            hex.insert(0, '0');
        // Keeps the last length hex digits: "ab" gives "0c83" with length 4 and "83" with length
        // 2.
        return hex.substring(hex.length() - length);
    }
}
