/*
 * Holds only the display type as an int, which stays 0 until it is set.
 */
package com.valrerel.metal.entity;

public class UserHoldListBean  {
    /**
     * 行情显示类型
     */
    private int disPlayType;

    public int getDisPlayType() {
        return disPlayType;
    }

    public void setDisPlayType(int disPlayType) {
        this.disPlayType = disPlayType;
    }
}
