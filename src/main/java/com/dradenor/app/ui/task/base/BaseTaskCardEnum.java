package com.dradenor.app.ui.task.base;

/**
 * Card types with the int values the adapter uses as RecyclerView view types. Constants are
 * grouped by the comments above them, but their values are not in declaration order, so code must
 * use getValue rather than ordinal.
 */
public enum BaseTaskCardEnum {

    // 选择题
    TASK_CARD_XZ(1),
    TASK_CARD_WXTK(8),
    TASK_CARD_YYTL(10),
    // 填空题
    TASK_CARD_TK(2),
    TASK_CARD_YYTK(5),
    // 判断题
    TASK_CARD_PD(3),
    // 连线题
    TASK_CARD_LX(6),
    TASK_CARD_HX(4),
    // 改错题
    TASK_CARD_GC(7),
    // 主观题
    TASK_CARD_ZG(9),
    // 序号
    TASK_CARD_SERIAL_NUM(11);

    /**
     * The value is unique per constant (1 to 11), and getTaskCardValue maps each of these numbers
     * back to its constant.
     */
    public int value;

    private BaseTaskCardEnum(int value) {
        this.value = value;
    }

    /**
     * Maps a stored or view-type int back to its constant; any number outside 1 to 11, such as 0
     * or 12, returns TASK_CARD_XZ rather than failing.
     */
    public static BaseTaskCardEnum getTaskCardValue(int value) {
        switch (value) {
            case 1:
                return BaseTaskCardEnum.TASK_CARD_XZ;
            case 2:
                return BaseTaskCardEnum.TASK_CARD_TK;
            case 3:
                return BaseTaskCardEnum.TASK_CARD_PD;
            case 4:
                return BaseTaskCardEnum.TASK_CARD_HX;
            case 5:
                return BaseTaskCardEnum.TASK_CARD_YYTK;
            case 6:
                return BaseTaskCardEnum.TASK_CARD_LX;
            case 7:
                return BaseTaskCardEnum.TASK_CARD_GC;
            case 8:
                return BaseTaskCardEnum.TASK_CARD_WXTK;
            case 9:
                return BaseTaskCardEnum.TASK_CARD_ZG;
            case 10:
                return BaseTaskCardEnum.TASK_CARD_YYTL;
            case 11:
                return BaseTaskCardEnum.TASK_CARD_SERIAL_NUM;
            default:
                return BaseTaskCardEnum.TASK_CARD_XZ;
        }
    }

    public int getValue() {
        return value;
    }
}
