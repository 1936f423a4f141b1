package com.dalreren.perftest;

import android.widget.EditText;

/**
 * A range [start, end) of editor text: a selection, a paragraph or a span's extent. start and end
 * are kept in order; a collapsed range is a cursor.
 */
public class TextRange {

    protected int mStart;
    protected int mEnd;

    public TextRange(int start, int end) {
        mStart = Math.min(start, end);
        mEnd = Math.max(start, end);
    }

    /**
     * The editor's current selection.
     */
    public TextRange(EditText editor) {
        this(editor.getSelectionStart(), editor.getSelectionEnd());
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public int start() {
        return mStart;
    }

    public int end() {
        return mEnd;
    }

    public int length() {
        return mEnd - mStart;
    }

    public int getLength() {
        return length();
    }

    public boolean isEmpty() {
        return mStart == mEnd;
    }

    public boolean isCollapsed() {
        return isEmpty();
    }

    public boolean getHasRange() {
        return !isEmpty();
    }

    /**
     * Moves the start back by left (never below 0) and the end forward by right.
     */
    public TextRange adjust(int left, int right) {
        mStart = Math.max(0, mStart - left);
        mEnd = mEnd + right;
        return this;
    }

    /**
     * Moves the start back by left and the end forward by right; negative values move them the
     * other way.
     */
    public TextRange shift(int left, int right) {
        mStart -= left;
        mEnd += right;
        return this;
    }

    /**
     * True when both ranges share at least one character, or when a collapsed range touches the
     * other; false for null.
     */
    public boolean intersects(TextRange other) {
        if (other == null) {
            return false;
        }
        if (isEmpty() || other.isEmpty()) {
            return other.mStart <= mEnd && mStart <= other.mEnd;
        }
        return Math.max(mStart, other.mStart) < Math.min(mEnd, other.mEnd);
    }

    @Override
    public String toString() {
        return "[" + mStart + ", " + mEnd + "]";
    }
}
