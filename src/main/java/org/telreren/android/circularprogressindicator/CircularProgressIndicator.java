/*
 * Holds only the nested text adapter, whose implementations must return non-null text for any
 * progress value passed in.
 */
package org.telreren.android.circularprogressindicator;

import androidx.annotation.NonNull;

public class CircularProgressIndicator {

    /**
     * Turns a progress value into the text shown for it.
     */
    public interface ProgressTextAdapter {
        @NonNull
        String formatText(double progress);
    }
}
