/*
 * Defines input validation rules, each with a translatable display name, an optional regular
 * expression and a trim flag. By default checkValid compiles the expression on first use and
 * requires the whole input to match it. Constants that need the file system, a date-format parser
 * or number parsing override checkValid and ignore the expression. A constant without an
 * expression accepts any input unless it overrides checkValid.
 */
package ida.base.gui.tools.valedit;

import ida.base.FileOperations;
import ida.base.ReleaseInfos;
import ida.base.config.IdaPathOrUrl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import tf.base.TranslatableElement;

public enum ValidationType {
    /**
     * No regexp, so getPattern returns null and checkValid accepts any string.
     */
    ALL(ValidationTypeResources.ANY_TEXT, true),
    /**
     * Accepts 0 to 100 with optional surrounding spaces and an optional percent sign: " 45 %"
     * matches, but "101" does not, since a three-digit value can only match "100".
     */
    PERCENT(ValidationTypeResources.PERCENT_TRANS, "[ ]*((100)|(\\d{1,2})){1}[ ]*%?", true) {
        @Override
        public boolean checkValid(String s) {
            return super.checkValid(s);
        }
    },
    /**
     * Allows one to four characters that are digits or spaces, so "12 3" passes.
     */
    FOUR_DIGITS(ValidationTypeResources.FOUR_DIGITS_INTEGER, "[\\d ]{1,4}", true),
    DIGITS(ValidationTypeResources.INTEGER, "[\\d]+", true),
    LETTERS(ValidationTypeResources.ALL_LETTERS, "[a-zA-Z]+", true),
    /**
     * Passes a directory only if its lower-cased name contains "ida", "instrument" or the software
     * name, or is contained in the software name. It must also hold a file named after the short
     * software name plus ".jar", compared ignoring case, that is larger than 1,000,000 bytes.
     */
    IDADIR(ValidationTypeResources.IDA_DIRECTORY, true) {
        @Override
        public boolean checkValid(String s) {
            final File f = new File(s);
            if (!f.isDirectory()) {
                return false;
            }
            final String ln = f.getName().toLowerCase();

            final String softwareName = getSoftwareName();

            if (!(ln.contains("ida")
                    || ln.contains("instrument")
                    || ln.contains(softwareName.toLowerCase())
                    || softwareName.toLowerCase().contains(ln))) {
                return false;
            }
            // listFiles returns null on an I/O error, which is treated as invalid.
            final File[] files = f.listFiles();
            if (files == null) {
                return false;
            }
            for (File child : files) {
                if (child.getName().equalsIgnoreCase(getSoftwareShort()
                        + ".jar") && child.length() > 1000000L) {
                    return true;
                }
            }
            return false;
        }

        private String getSoftwareShort() {
            return ReleaseInfos.SOFTWARE_SHORT.getTranslation();
        }

        private String getSoftwareName() {
            return ReleaseInfos.SOFTWARE_NAME.getTranslation();
        }
    },
    DATE_FORMAT_PATTERN(ValidationTypeResources.DATE_FORMAT_EXPRESSION, true) {
        @Override
        public boolean checkValid(String s) {
            try {
                // Any pattern SimpleDateFormat accepts passes, such as "dd.MM.yyyy". An unknown
                // pattern letter such as "q" throws IllegalArgumentException and fails, and a null
                // input fails the same way.
                new SimpleDateFormat(s);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    },
    /**
     * Five digits between word boundaries, with leading-digit pairs limited by branch: "12345"
     * matches the second branch, while "05123" and "43000" match none.
     */
    PLZ(ValidationTypeResources.ZIP_CODE, "\\b((?:0[1-46-9]\\d{3})"
            + "|(?:[1-357-9]\\d{4})|(?:[4][0-24-9]\\d{3})|(?:[6][013-9]\\d{3}))\\b", true),
    /**
     * Without DOTALL, "." excludes line terminators, so this needs at least one character on a
     * single line. It is not a trim type.
     */
    TEXT(ValidationTypeResources.ANY_ONE_LINE_TEXT, ".+", false),
    /**
     * Digits with at most one "." or "," followed by more digits, such as "3,5". A sign is not
     * allowed.
     */
    POSITIVE_FLOAT(ValidationTypeResources.POSITIVE_FLOAT_T, "[0-9]+([.,]?[0-9]+)?", true),
    POSITIVE_FLOAT_LIST(ValidationTypeResources.POSITIVE_FLOAT_LIST_T,
            "[0-9]+([.,]?[0-9]+)?", true) {
        @Override
        public boolean checkValid(String s) {
            s = s.trim();
            if (s.isEmpty()) {
                return true;
            }

            // A semicolon anywhere makes it the separator, and otherwise the comma is. So "1;2,5"
            // gives 1 and 2.5, but "1,5" gives 1 and 5.
            final String sep = s.indexOf(';') == -1 ? "," : ";";
            final String[] parts = s.split(sep);
            for (String part : parts) {
                try {
                    // Float.parseFloat ignores surrounding whitespace. An empty part, as in
                    // "1;;2", throws and fails.
                    float f = Float.parseFloat(part.replace(',', '.'));
                    if (f < 0) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return true;
        }
    },
    /**
     * Optional sign, digits, an optional "." or "," and an optional exponent, so "-1,5e3" matches.
     */
    FLOAT(ValidationTypeResources.FLOAT_T, "^[-+]?[0-9]+[.,]?[0-9]*([eE][-+]?[0-9]+)?$", true),
    EMAIL(ValidationTypeResources.EMAIL_T, "^[\\w.+-]+@([\\w-]+\\.)+[a-zA-Z]{2,}$", true),
    ABSOLUTE_FILENAME(ValidationTypeResources.ABSOLUTE_FILE_PATH, true) {
        @Override
        public boolean checkValid(String s) {
            // Only checks the form of the path; the path need not exist.
            return new File(s).isAbsolute();
        }
    },
    EXISTING_DIRECTORY(ValidationTypeResources.DIRECTORY, false) {
        @Override
        public boolean checkValid(String s) {
            return new File(s).isDirectory();
        }
    },
    DIRECTORY_NAME(ValidationTypeResources.DIRECTORY, true) {
        @Override
        public boolean checkValid(String s) {
            // UNC paths are accepted without any file system check.
            if (s.startsWith("\\\\")) { // UNC path
                return true;
            }
            final File f = new File(s);
            // If the volume is missing, the path is accepted because it cannot be checked.
            // Otherwise it must be an existing directory.
            if (!FileOperations.doesVolumeExist(f)) {
                return true;
            }
            return f.isDirectory();
        }
    },
    DIRECTORY_WITH_EXISTING_PARENT(ValidationTypeResources.DIRECTORY, true) {
        @Override
        public boolean checkValid(String s) {
            if (s.startsWith("\\\\")) { // UNC path
                return true;
            }
            final File f = new File(s);
            if (!FileOperations.doesVolumeExist(f)) {
                // A "drive", like a USB stick, is not connected, so
                // the path cannot be checked
                return true;
            }
            // An existing path must be a directory; a missing path passes only if its parent
            // exists.
            if (f.exists()) {
                return f.isDirectory();
            }
            return f.getParentFile().exists();
        }
    },
    EXISTING_FILE(ValidationTypeResources.EXISTING_FILE_T, false) {
        @Override
        public boolean checkValid(String s) {
            final File f = new File(s);
            return f.isFile();
        }
    },
    EXISTING_FILE_OR_URL(ValidationTypeResources.EXISTING_FILE__OR_URL_T, false) {
        @Override
        public boolean checkValid(String val) {
            // The whole decision is left to IdaPathOrUrl.
            return new IdaPathOrUrl(val).isExistingFileOrUrl();
        }
    };

    private final TranslatableElement name;
    private final String regexp;
    private final boolean caseSensitive;
    private final boolean trimType;
    /**
     * Caches the compiled pattern. It is filled lazily by getPattern, unless the Pattern
     * constructor sets it.
     */
    private Pattern p;

    /**
     * cs is unboxed into caseSensitive.
     */
    private ValidationType(final TranslatableElement name, final String regexp,
                           final Boolean cs, boolean trimType) {
        this.name = name;
        this.regexp = regexp;
        this.caseSensitive = cs;
        this.trimType = trimType;
    }
    private ValidationType(final TranslatableElement name,
                           final String regexp, boolean trimType) {
        this(name, regexp, true, trimType);
    }

    private ValidationType(final TranslatableElement name, boolean trimType) {
        this(name, null, true, trimType);
    }

    /**
     * Because regexp is null, getPattern returns the given pattern as it is, and the pattern's own
     * flags apply.
     */
    private ValidationType(final TranslatableElement name, final Pattern p,
                           boolean trimType) {
        this.name = name;
        this.regexp = null;
        this.caseSensitive = false;
        this.p = p;
        this.trimType = trimType;
    }

    public Pattern getPattern() {
        // Compiles at most once, adding CASE_INSENSITIVE when caseSensitive is false. It returns
        // null when there is neither a regexp nor a given pattern.
        if (this.p == null && regexp != null) {
            if (!caseSensitive) {
                this.p = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
            } else {
                this.p = Pattern.compile(regexp);
            }
        }
        return p;
    }

    /**
     * Falls back to the constant's name when no translatable name is set.
     */
    public String getName() {
        if (name != null) {
            return name.getTranslation();
        }
        return this.toString();
    }

    public boolean checkValid(final String s) {
        final Pattern pat = getPattern();
        // matches() requires the whole string to match, so "12a" fails DIGITS.
        return pat == null || pat.matcher(s).matches();
    }

    /**
     * The trim flag is false for TEXT, EXISTING_DIRECTORY, EXISTING_FILE and EXISTING_FILE_OR_URL,
     * and true for every other constant.
     */
    public boolean isTrimType() {
        return trimType;
    }
}
