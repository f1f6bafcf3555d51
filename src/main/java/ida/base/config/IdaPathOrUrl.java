package ida.base.config;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.apache.log4j.Logger;

@Getter
@EqualsAndHashCode
public class IdaPathOrUrl
{
    private static final Logger log = Logger.getLogger(IdaPathOrUrl.class);
    private final String value;
    /**
     * Matches a "host:port/" prefix with a 2 to 4 digit port, for example "server:8080/".
     */
    public static final Pattern hostAndPortWithoutProtocolPattern = Pattern.compile("[-a-zA-Z0-9+&@#/%?=~_|!,.;]{2,999}:[0-9]{2,4}/");


    public IdaPathOrUrl(String value)
    {
        // Variables are inserted once here, so equals and hashCode compare the inserted form, not
        // the raw input.
        this.value = PathVariableResolver.getInstance().insertVariables(value);
    }

    /**
     * returns the Url from this Path or Url; if the value is invalid then empty
     */
    public Optional<URL> toURL()
    {
        return toURL(true);
    }

    /**
     * returns the Url from this Path or Url; if the value is invalid or ifFileMustExist and no such file exists
     * then empty
     */
    private Optional<URL> toURL(boolean ifFileMustExist)
    {
        String urlStr = PathVariableResolver.resolveVariables(value);
        try
        {
            URL url = new URL(urlStr);
            return Optional.of(url);
        }
        catch (MalformedURLException e)
        {
            // Only strings that fail as URLs fall back to a "File:" URL. When ifFileMustExist is
            // set, the path must also exist.
            if (!urlStr.startsWith("File://") && (!ifFileMustExist || new File(urlStr).exists())) // could be a local file
            {

                urlStr = "File:" + urlStr; // without "//", a relative path's first folder would become the host
                try
                {
                    return Optional.of(new URL(urlStr));
                }
                catch (MalformedURLException e1)
                {
                    // ignore
                }
            }
        }
        return Optional.empty();
    }

    /**
     * returns the File from this url or Path; if the value is invalid then empty
     */
    public Optional<File> toFile()
    {
        // first try with the DB IDA path replaced
        String rep = PathVariableResolver.getInstance().replaceDBIDAPath(value);
        File file = new File(rep);
        if (file.exists())
            return Optional.of(file);

        // then try to convert to URL and use that to resolve to a file
        Optional<URL> optUrl = toURL();
        if (optUrl.isPresent())
        {
            URL url = optUrl.get();

            // A non-file URL ends the search, so the host:port check below is never reached for
            // it.
            if (!url.getProtocol().equals("file"))
                return Optional.empty();

            file = new File(url.getFile());
            if (file.exists())
                return Optional.of(file);
        }

        // then check for host:port type encoded paths
        for (Pattern pattern : new Pattern[]{hostAndPortWithoutProtocolPattern})
        {
            Matcher matcher = pattern.matcher(rep);
            // A match only counts at the start of the string. The rest is taken as a local path,
            // for example "server:8080/data/x" gives "data/x".
            if (matcher.find() && matcher.start() == 0)
            {
                file = new File(rep.substring(matcher.end()));
                if (file.exists())
                    return Optional.of(file);
            }
        }

        return Optional.empty();
    }

    @Override
    public String toString()
    {
        // The order is: an existing file's absolute path, then the URL text, then the raw value
        // with the DB IDA path replaced.
        return toFile() // try file first
            .map(File::getAbsolutePath)
            .orElseGet(() -> toURL()
                .map(String::valueOf)
                .orElse(PathVariableResolver.getInstance().replaceDBIDAPath(value)));
    }

    /**
     * if this configured Path value is a file then true is returned iff the file exists
     */
    public boolean isExistingFileOrUrl()
    {
        // first try to convert to URL and use that to resolve to a file, if it is a "file://" url the file must exist
        Optional<URL> url = toURL(false);
        // Anything that is not a file URL, including values that cannot be parsed at all, counts
        // as valid.
        return !url.isPresent() || !url.get().getProtocol().equals("file")  // not a file => assume ok
            || new File(url.get().getFile()).exists();
    }
}
