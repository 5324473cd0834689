/*
 * Turns a progress value into indicator text by applying String.format with the caller's pattern,
 * progress being its only argument.
 */
package org.telreren.android.circularprogressindicator;

import androidx.annotation.NonNull;

public final class PatternProgressTextAdapter implements CircularProgressIndicator.ProgressTextAdapter {

    private String pattern;

    public PatternProgressTextAdapter(String pattern){
        this.pattern = pattern;
    }

    @NonNull
    @Override
    public String formatText(double progress) {
        return String.format(pattern, progress);
    }
}
