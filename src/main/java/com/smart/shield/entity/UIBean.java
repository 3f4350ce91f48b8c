/*
 * Holds data for UI pieces: a side-menu item carrying its type, text and icon resource ids, an
 * unread count and two display flags, and the enum of menu item types. The four constructors
 * differ in which optional value they set, so the argument order decides which flag a call turns
 * on.
 */
package com.smart.shield.entity;

/**
 * 各个ui的数据类
 */
public class UIBean {
    /**
     * 侧滑菜单项
     */
    public static class NavigateItem {
        private NavigateItemType itemId; //菜单项id
        private int textResId;
        private int iconResId;
        private int unreadMessageCount; // 未读消息个数
        private boolean mShowLine = false;// 是否显示分割线
        private boolean mIsShowUpgrade = false;

        /**
         * Leaves unreadMessageCount at its default 0; both flags start false.
         */
        public NavigateItem(NavigateItemType itemId, int textResId, int iconResId) {
            this.itemId = itemId;
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.mShowLine = false;
            this.mIsShowUpgrade = false;
        }

        /**
         * Only this constructor sets unreadMessageCount; the others leave it 0 until
         * setUnreadMessageCount is called.
         */
        public NavigateItem(NavigateItemType itemId, int textResId, int iconResId, int unreadMessageCount) {
            this.itemId = itemId;
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.unreadMessageCount = unreadMessageCount;
            this.mShowLine = false;
            this.mIsShowUpgrade = false;
        }

        /**
         * The trailing boolean sets mShowLine; the next constructor takes its boolean second and
         * sets mIsShowUpgrade instead, so moving the boolean argument changes which flag is set.
         */
        public NavigateItem(NavigateItemType itemId, int textResId, int iconResId, boolean show) {
            this.itemId = itemId;
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.mShowLine = show;
            this.mIsShowUpgrade = false;
        }

        /**
         * A boolean in second position selects this constructor: new NavigateItem(t, true, text,
         * icon) turns on the upgrade mark with no line, while new NavigateItem(t, text, icon,
         * true) turns on the divider line with no upgrade mark.
         */
        public NavigateItem(NavigateItemType itemId, boolean show, int textResId, int iconResId) {
            this.itemId = itemId;
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.mShowLine = false;
            this.mIsShowUpgrade = show;
        }

        public boolean isShowLine() {
            return mShowLine;
        }

        public void setShowLine(boolean mShowLine) {
            this.mShowLine = mShowLine;
        }

        public NavigateItemType getItemId() {
            return itemId;
        }

        public void setItemId(NavigateItemType itemId) {
            this.itemId = itemId;
        }

        public int getTextResId() {
            return textResId;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public int getUnreadMessageCount() {
            return unreadMessageCount;
        }

        public void setUnreadMessageCount(int unreadMessageCount) {
            this.unreadMessageCount = unreadMessageCount;
        }

        public boolean isShowUpgrade() {
            return mIsShowUpgrade;
        }

        public void setIsShowUpgrade(boolean mIsShowUpgrade) {
            this.mIsShowUpgrade = mIsShowUpgrade;
        }
    }

    /**
     * Each NavigateItem's itemId is one of these; declaration order fixes ordinal(), so inserting
     * a constant shifts the ordinals of all that follow.
     */
    public enum NavigateItemType {
        Batter,
        Booster,
        PhoneBooster, // 一键加速
        SdScan,
        OneTap,
        Setting,
        FeedBack,
        Share,
        Update,
        CPUCOOL,
        APPLOCKER,
        NOTIFICATION_CLEANER,//消息清理
        PAY_PROTECTED,
    }

}
