/*
 * Compares the Env checks with os.name on the running machine and requires that exactly one of the
 * four checks is true.
 */
package ida.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class OSCheckTest
{
    @Test
    void detectsExactlyTheRunningOperatingSystem()
    {
        String os = System.getProperty("os.name").toLowerCase();
        assertEquals(os.contains("linux"), Env.isLinux());
        assertEquals(os.startsWith("windows"), Env.isWindows());
        assertEquals(os.startsWith("mac"), Env.isMac());
        // Other must be false whenever one of the three named systems matches.
        assertEquals(1, Stream.of(Env.isLinux(), Env.isWindows(), Env.isMac(), Env.isOther()).filter(b -> b).count());
    }
}
