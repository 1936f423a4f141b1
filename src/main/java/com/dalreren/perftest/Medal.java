package com.dalreren.perftest;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A medal as the reward server sends it (/reward/api/medal/v1/detail, groups and page).
 *
 * <p>An entry is either one medal or a series of medals ({@link #isSeries()}); a series lists its
 * medals in {@link #getMedals()}. The user's state for the medal (claimable, acquired, equipped)
 * is read through {@link #userInfo()}.
 *
 * <p>The same class is read under other names: MedalDetailDTO (a typealias), {@code medalId} for
 * {@code id}, {@code iconUrl()}/{@code imageRes} for {@code icon}, {@code title()} for the series
 * name, {@code sort()} for the star grade, {@code seriesList()} for {@code medals}.
 */
public class Medal {

    /** The user has not reached the medal. */
    public static final int STATUS_NONE = 0;
    /** The user reached the medal and may claim it. */
    public static final int STATUS_CLAIMABLE = 1;
    /** The user owns the medal but does not wear it. */
    public static final int STATUS_ACQUIRED = 2;
    /** The user wears the medal. */
    public static final int STATUS_EQUIPPED = 3;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    @SerializedName("starGrade")
    private Integer starGrade;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("acquired")
    private boolean acquired;

    @SerializedName("receivable")
    private boolean receivable;

    @SerializedName("equipped")
    private boolean equipped;

    /** Whether the owner hid the medal from other users. */
    @SerializedName("hidden")
    private boolean hidden;

    /** When the user acquired the medal, in milliseconds; 0 if not acquired. */
    @SerializedName("acquiredTime")
    private long acquiredTime;

    /** Whether other users may see the whole list of the series' medals. */
    @SerializedName("fullListVisible")
    private boolean fullListVisible;

    /** Whether the owner sees the whole list of the series' medals. */
    @SerializedName("ownerFullListVisible")
    private boolean ownerFullListVisible;

    @SerializedName("series")
    private boolean series;

    @SerializedName("medals")
    private List<Medal> medals;

    @SerializedName("tasks")
    private List<MedalTaskInfo> tasks;

    /** Local only: the medal picked in the details' selector row. */
    private transient boolean selected;

    public Medal() {
    }

    public Medal(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String id() {
        return id;
    }

    public String getMedalId() {
        return id;
    }

    /** Whether this medal's id equals {@code otherId} (false when either is null). */
    public boolean matchesId(@Nullable String otherId) {
        return id != null && id.equals(otherId);
    }

    public String getName() {
        return name;
    }

    public String name() {
        return name;
    }

    @Nullable
    public String description() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String iconUrl() {
        return icon;
    }

    /** The image to draw: the icon's URL. */
    public String getImageRes() {
        return icon;
    }

    @Nullable
    public Integer getStarGrade() {
        return starGrade;
    }

    /** The medal's number within its series (its star grade), or null. */
    @Nullable
    public Integer sort() {
        return starGrade;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The title of the series the medal belongs to. */
    public String title() {
        return groupName != null ? groupName : name;
    }

    public boolean isAcquired() {
        return acquired;
    }

    public boolean isReceivable() {
        return receivable;
    }

    public boolean isEquipped() {
        return equipped;
    }

    /** Lit (drawn in colour) when the user owns the medal; otherwise it is drawn grey. */
    public boolean isLit() {
        return acquired || equipped;
    }

    /** Same as {@link #isLit()}: false draws the image grey. */
    public boolean getHasImage() {
        return isLit();
    }

    public boolean isFullListVisible() {
        return fullListVisible;
    }

    public boolean isFullListVisibleForOwner() {
        return ownerFullListVisible;
    }

    /** Whether this entry is a series of medals rather than one medal. */
    public boolean isSeries() {
        return series || (medals != null && !medals.isEmpty());
    }

    /**
     * Same as {@link #isSeries()}: the grid draws such entries as a square of their medals (read
     * as isSingle there).
     */
    public boolean isSingle() {
        return isSeries();
    }

    @Nullable
    public List<Medal> getMedals() {
        return medals;
    }

    public void setMedals(@Nullable List<Medal> medals) {
        this.medals = medals;
    }

    @Nullable
    public List<Medal> seriesList() {
        return medals;
    }

    /** How many medals the series holds (0 for a single medal). */
    public int getCount() {
        return medals == null ? 0 : medals.size();
    }

    public int seriesCount() {
        return getCount();
    }

    @Nullable
    public List<MedalTaskInfo> tasks() {
        return tasks;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The user's state for this medal. */
    public UserState userInfo() {
        return new UserState(this);
    }

    /** The current user's state for a medal, read from the medal's flags. */
    public static final class UserState {
        private final Medal medal;

        UserState(Medal medal) {
            this.medal = medal;
        }

        /** {@link #STATUS_EQUIPPED}, {@link #STATUS_ACQUIRED}, {@link #STATUS_CLAIMABLE} or {@link #STATUS_NONE}. */
        public int status() {
            if (medal.equipped) return STATUS_EQUIPPED;
            if (medal.acquired) return STATUS_ACQUIRED;
            if (medal.receivable) return STATUS_CLAIMABLE;
            return STATUS_NONE;
        }

        public boolean isClaimable() {
            return status() == STATUS_CLAIMABLE;
        }

        public boolean isAcquired() {
            return status() == STATUS_ACQUIRED;
        }

        public boolean isEquipped() {
            return medal.equipped;
        }

        public boolean isHidden() {
            return medal.hidden;
        }

        public long acquiredTime() {
            return medal.acquiredTime;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Medal)) return false;
        Medal medal = (Medal) o;
        return acquired == medal.acquired && receivable == medal.receivable && equipped == medal.equipped
                && selected == medal.selected && Objects.equals(id, medal.id) && Objects.equals(name, medal.name)
                && Objects.equals(icon, medal.icon) && Objects.equals(medals, medal.medals);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, icon, acquired, receivable, equipped);
    }

    @Override
    public String toString() {
        return "Medal(id=" + id + ", name=" + name + ", status=" + userInfo().status() + ")";
    }
}
