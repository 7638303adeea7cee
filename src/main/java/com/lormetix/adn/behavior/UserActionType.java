/*
 * Maps each kind of user action to a fixed integer code that is stored in the behavior_record
 * table and sent in JSON, and turns stored codes back into constants.
 */
package com.lormetix.adn.behavior;

/*
用户行为类型
 */
public enum UserActionType {
    // 未知类型
    USER_ACTION_TYPE_UNKNOWN(0),
    // 曝光
    USER_ACTION_TYPE_IMPRESSION(1),
    // 点击
    USER_ACTION_TYPE_CLICK(2),
    // 关闭广告
    USER_ACTION_TYPE_CLOSE_AD(3),
    // 停留时间
    USER_ACTION_TYPE_STAY_DURATION(4);

    public final int value;

    UserActionType(int value) {
        this.value = value;
    }

    public static UserActionType[] getAllTypes() {
        return new UserActionType[]{USER_ACTION_TYPE_UNKNOWN, USER_ACTION_TYPE_IMPRESSION, USER_ACTION_TYPE_CLICK, USER_ACTION_TYPE_CLOSE_AD, USER_ACTION_TYPE_STAY_DURATION};
    }

    /**
     * Scans values() in order; a code with no match, such as 7 or -1, falls back to
     * USER_ACTION_TYPE_UNKNOWN instead of throwing, so rows with unexpected codes still load.
     */
    public static UserActionType fromValue(int value) {
        for (UserActionType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return USER_ACTION_TYPE_UNKNOWN;
    }

    public int getValue() {
        return this.value;
    }

}
