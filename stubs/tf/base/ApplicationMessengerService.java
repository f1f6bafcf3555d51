/*
 * Stand-in for the tf library (the maker's translation and logging library), which no registry serves.
 * Only the members that ida-base calls.
 */
package tf.base;

/**
 * Shows messages to the user of the application.
 */
public interface ApplicationMessengerService
{
    void info(String msg, Throwable e);

    void warn(String msg, Throwable e);

    void error(String msg, Throwable e);

    void info(String msg);

    void warn(String msg);

    void error(String msg);
}
