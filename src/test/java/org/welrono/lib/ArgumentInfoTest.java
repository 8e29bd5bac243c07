/*
 * Checks that ArgumentInfo turns an argument array into options. A word after - or / is a flag, or
 * a name and value split at a colon. Other words are not options. With true as the first argument,
 * names match without regard to case.
 */
package org.welrono.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ArgumentInfo: flags and valued options after - or /, with or without case. */
public class ArgumentInfoTest {

    @Test
    public void optionsAreFlagsOrNameColonValue() {
        // -awt has an empty value; /out:C:\x splits at its first colon only, so the drive colon
        // stays in the value; with -n given twice the later value wins.
        ArgumentInfo args = new ArgumentInfo(false, new String[] {"-awt", "file.txt", "/out:C:\\x", "-n:1", "-n:2"});

        assertTrue(args.hasOption("awt"));
        assertEquals("", args.getOptionValue("awt"));
        assertEquals("C:\\x", args.getOptionValue("out"));
        assertEquals("2", args.getOptionValue("n"));
        assertFalse(args.hasOption("file.txt"));
    }

    @Test
    public void caseCountsOnlyWhenAsked() {
        // The same argument matches the lower-case name only when the first argument is true.
        assertTrue(new ArgumentInfo(true, new String[] {"-SwingFrame"}).hasOption("swingframe"));
        assertFalse(new ArgumentInfo(false, new String[] {"-SwingFrame"}).hasOption("swingframe"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void theValueOfAMissingOptionIsRefused() {
        // Asking for the value of an absent option throws instead of giving null or an empty
        // string.
        new ArgumentInfo(true, new String[0]).getOptionValue("awt");
    }
}
