/*
 * Pins how the adapter applies a format pattern to a double progress.
 */
package org.telreren.android.circularprogressindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.IllegalFormatConversionException;

public class PatternProgressTextAdapterTest {

    @Test
    public void formatsProgressWithThePattern() {
        CircularProgressIndicator.ProgressTextAdapter adapter = new PatternProgressTextAdapter("%.0f%%");
        // %.0f prints 42.0 as 42, and %% gives a literal percent sign.
        assertEquals("42%", adapter.formatText(42.0));
    }

    @Test
    public void integerConversionThrows() {
        CircularProgressIndicator.ProgressTextAdapter adapter = new PatternProgressTextAdapter("%d");
        // %d accepts only integral types, so a double makes the formatter throw rather than
        // truncate.
        assertThrows(IllegalFormatConversionException.class, () -> adapter.formatText(42.0));
    }
}
