/*
 * Names six floating-window positions by integer code and maps codes back to constants.
 */
package com.peltetra.framework.java;

/**
 * 悬浮窗口的位置
 */
public enum ToolBarPlaceEnum {
	kToolBarTopLeft(1), 
	kToolBarTopRight(2), 
	kToolBarTopLeftMid(3), 
	kToolBarTopRightMid(4),
	kToolBarTopBottomLeft(5),
	kToolBarTopBottomRight(6),
	kUnkown(-1);
    
	/**
	 * This is the inverse of getPlace for codes 1 to 6. Any other integer, such as 0 or 7, gives
	 * kUnkown, whose own code is -1, so from(-1) also returns kUnkown.
	 */
	public static ToolBarPlaceEnum from(int p) {
        switch (p) {
        case 1:
            return kToolBarTopLeft;
        case 2:
            return kToolBarTopRight;
        case 3:
            return kToolBarTopLeftMid;
        case 4:
            return kToolBarTopRightMid;
        case 5:
            return kToolBarTopBottomLeft;
        case 6:
            return kToolBarTopBottomRight;
        default:
            return kUnkown;
        }
    }
	
	/**
	 * 位置值
	 */
	private int place;
	
	private ToolBarPlaceEnum(int p) {
		this.place = p;
	}
	
	/**
	 * 获取位置值
	 * @return 位置值
	 */
	public int getPlace() {
		return place;
	}
}
