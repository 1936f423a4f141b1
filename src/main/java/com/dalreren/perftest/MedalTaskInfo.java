package com.dalreren.perftest;

import com.google.gson.annotations.SerializedName;

/**
 * One task that leads to a medal, with the user's progress on it.
 */
public class MedalTaskInfo {

    @SerializedName("title")
    private String title;

    @SerializedName("current")
    private int current;

    @SerializedName("target")
    private int target;

    @SerializedName("completed")
    private boolean completed;

    public MedalTaskInfo() {
    }

    public MedalTaskInfo(String title, int current, int target, boolean completed) {
        this.title = title;
        this.current = current;
        this.target = target;
        this.completed = completed;
    }

    public String title() {
        return title != null ? title : "";
    }

    public int getCurrent() {
        return current;
    }

    public int getTarget() {
        return target;
    }

    /** Done when the server says so or when the progress reached the target. */
    public boolean isCompleted() {
        return completed || (target > 0 && current >= target);
    }

    /** Progress as a fraction 0..1 (1 when completed, 0 without a target). */
    public double progress() {
        if (isCompleted()) return 1.0;
        if (target <= 0) return 0.0;
        return Math.max(0, Math.min(current, target)) / (double) target;
    }

    /** " (current/target)", appended to the title on the owner's page. */
    public String progressText() {
        if (target <= 0) return "";
        return " (" + Math.min(current, target) + "/" + target + ")";
    }
}
