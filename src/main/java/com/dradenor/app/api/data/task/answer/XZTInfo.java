/*
 * Serves only as a namespace for the nested AnswerInfo, which builds an option from its content
 * through LXTInfo's constructor.
 */
package com.dradenor.app.api.data.task.answer;

/**
 * 选择题的选项
 */
public class XZTInfo {

    /**
     * 一个选项：内容和是否选中，与连线题的LXTInfo同一结构
     */
    public static class AnswerInfo extends LXTInfo {
        public AnswerInfo(String content) {
            super(content);
        }
    }
}
