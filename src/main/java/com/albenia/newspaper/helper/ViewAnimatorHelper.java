package com.albenia.newspaper.helper;

/**
 * 存放有关动画的特殊属性.
 */
public class ViewAnimatorHelper {

    /**
     * One shared value so every circular reveal runs for the same time.
     */
    public static final int CIRCULAR_REVEAL_ANIMATION_DURATION = 500;
}
