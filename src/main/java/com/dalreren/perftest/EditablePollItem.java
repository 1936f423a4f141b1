package com.dalreren.perftest;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.community.model.entity.AttachmentUiModel;
import com.oplus.community.model.entity.PollOption;

/**
 * One option of a poll in the publisher's editor: its text, an optional image, its place in the
 * poll and its label ("A", "B", ...). The rows are {@link ChoiceItem}s; this class holds their
 * state and is what rows of poll options hand out ({@link BaseCommentItem#getOption()}).
 *
 * <p>The image is read under several names ({@code image}, {@code attachment},
 * {@code attachment()}, {@code getOptionAttachment()}, the attachment model): all the same.
 */
public abstract class EditablePollItem extends ItemContent {

    /** The option has no id yet (it was never saved). */
    public static final long NO_ID = -1L;

    @NonNull
    private CharSequence text = new SpannableStringBuilder();
    private long optionId = NO_ID;
    private int index;
    @Nullable
    private AttachmentUiModel image;
    @Nullable
    private String hint;
    @Nullable
    private String optionText;
    private int optionNumber;
    @Nullable
    private String error;
    @Nullable
    private PollOption pollData;
    private boolean editable = true;
    private boolean changeable = true;
    private boolean expanded;
    private boolean firstOption;
    private boolean hasTopMargin;

    protected EditablePollItem() {
    }

    protected EditablePollItem(@Nullable CharSequence text, long optionId, int index) {
        this.text = text == null ? new SpannableStringBuilder() : text;
        this.optionId = optionId;
        this.index = index;
    }

    /** An option row with {@code text}, the saved option's id ({@link #NO_ID} for none) and its place. */
    @NonNull
    public static ChoiceItem create(@Nullable CharSequence text, long optionId, int index) {
        return new ChoiceItem(text, optionId, index);
    }

    @NonNull
    public CharSequence getText() {
        return text;
    }

    public void setText(@Nullable CharSequence text) {
        this.text = text == null ? new SpannableStringBuilder() : text;
    }

    public long getOptionId() {
        return optionId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    /** The option's place in the poll. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Same as {@link #getIndex()}. */
    public int getOptionIndex() {
        return index;
    }

    @Nullable
    public AttachmentUiModel getImage() {
        return image;
    }

    public void setImage(@Nullable AttachmentUiModel image) {
        this.image = image;
    }

    @Nullable
    public AttachmentUiModel getAttachment() {
        return image;
    }

    public void setAttachment(@Nullable AttachmentUiModel attachment) {
        this.image = attachment;
    }

    @Nullable
    public AttachmentUiModel attachment() {
        return image;
    }

    @Nullable
    public AttachmentUiModel getOptionAttachment() {
        return image;
    }

    public void setOptionAttachment(@Nullable AttachmentUiModel attachment) {
        this.image = attachment;
    }

    @Nullable
    @Override
    public AttachmentUiModel getModel() {
        return image;
    }

    /** An option counts as filled when it has text or an image. */
    @Override
    public boolean hasContent() {
        return text.length() > 0 || image != null;
    }

    @Nullable
    public String getHint() {
        return hint;
    }

    public void setHint(@Nullable String hint) {
        this.hint = hint;
    }

    /** The option's label ("A", "B", ...). */
    @Nullable
    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(@Nullable String optionText) {
        this.optionText = optionText;
    }

    /** The option's number in the poll, from 1. */
    public int getOptionNumber() {
        return optionNumber;
    }

    public void setOptionNumber(int optionNumber) {
        this.optionNumber = optionNumber;
    }

    /** What is wrong with the option (shown under it), or null. */
    @Nullable
    public String getError() {
        return error;
    }

    public void setError(@Nullable String error) {
        this.error = error;
    }

    /** The option as the server has it, when an existing poll is edited; null for a new one. */
    @Nullable
    public PollOption getPollData() {
        return pollData;
    }

    public void setPollData(@Nullable PollOption pollData) {
        this.pollData = pollData;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Whether the option's image may be changed (false once people voted on an edited poll). */
    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    /** Whether the option's server data is shown unfolded. */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Whether this is the poll's first option. */
    public boolean isFirstOption() {
        return firstOption;
    }

    public void setFirstOption(boolean firstOption) {
        this.firstOption = firstOption;
    }

    /** Whether the option's row keeps a margin above it. */
    public boolean getHasTopMargin() {
        return hasTopMargin;
    }

    public void setHasTopMargin(boolean hasTopMargin) {
        this.hasTopMargin = hasTopMargin;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + optionId + ", index=" + index + ", label=" + optionText
                + ", text=" + text + ", image=" + image + ")";
    }
}
