package com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces;

/**
 * 抽屉的拖拽
 */
public interface FloatDragListener {
    /**
     * 抽屉的被点击了
     */
    void onFloatClick();

    /***
     * 抽屉被拖动了
     * @param xProportion X方向移动的比例
     * @param yProportion Y方向移动的比例
     */
    void onFloatMove(float xProportion, float yProportion);

}
