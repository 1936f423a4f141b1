package com.dalreren.perftest;

/**
 * One paragraph of editor text, [start, end) including its line break. first and last tell
 * whether it is the text's first or last paragraph; only the last one can be empty.
 */
public class Paragraph extends TextRange {

    private final boolean mIsFirst;
    private final boolean mIsLast;

    public Paragraph(int start, int end, boolean isFirst, boolean isLast) {
        super(start, end);
        mIsFirst = isFirst;
        mIsLast = isLast;
    }

    /**
     * The text's first paragraph.
     */
    public boolean isAtStart() {
        return mIsFirst;
    }

    /**
     * The text's last paragraph, the one text typed at the end goes into.
     */
    public boolean isVisible() {
        return mIsLast;
    }

    public boolean isLeading() {
        return mIsFirst;
    }

    public boolean isTrailing() {
        return mIsLast;
    }

    /**
     * An empty paragraph: the one after a final line break, or the text is empty.
     */
    public boolean isIndented() {
        return isEmpty();
    }

    /**
     * A cursor selects the paragraph it stands in (the last one also at its very end); a range
     * selects every paragraph it overlaps.
     */
    public boolean isInSelection(TextRange selection) {
        if (selection == null) {
            return false;
        }
        if (selection.isEmpty()) {
            int pos = selection.start();
            return pos >= start() && (pos < end() || (mIsLast && pos == end()));
        }
        if (isEmpty()) {
            return start() >= selection.start() && start() < selection.end();
        }
        return Math.max(start(), selection.start()) < Math.min(end(), selection.end());
    }
}
