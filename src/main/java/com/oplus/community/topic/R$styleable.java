package com.oplus.community.topic;

public final class R$styleable {
    /**
     * Index into TopicMotionLayout; left at default 0, the position of snap_ids in it.
     */
    public static int TopicMotionLayout_snap_ids;
    /**
     * One-element attribute array whose entry equals R$attr.snap_ids.
     */
    public static int[] TopicMotionLayout = {2130970860};

    private R$styleable() {
    }
}
