/* Stand-in for the Umeng share SDK, which no registry serves: look of the share board. The
 * stand-in's board is a plain list dialog, so these values are only kept. */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_TOP = 1;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;

    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    private int position = SHAREBOARD_POSITION_BOTTOM;
    private int menuItemShape = BG_SHAPE_NONE;
    private int backgroundColor;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemShape = shape;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }
}
