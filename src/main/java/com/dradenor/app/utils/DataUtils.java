/*
 * Helpers for the error-collection screens: they convert between the ids stored in
 * ErrorCollectSelectorInfo and the positions selected in the category adapter (textbook, term,
 * chapter and two sub-levels) and the test-point adapter (three levels), using -1 for no selection
 * on both sides. The save methods walk the nested lists by the adapters' positions and write ids;
 * the show methods do the reverse, finding each id with a linear search. Smaller helpers parse and
 * cap counts, pick the deepest chosen id for a request, count checked items and map judge answers
 * between true/false and 0/1.
 */
package com.dradenor.app.utils;

import android.text.TextUtils;

import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSelectorInfo;
import com.dradenor.app.api.data.errorcollect.SubjectCategoryInfo;
import com.dradenor.app.api.data.errorcollect.SubjectPointInfo;
import com.dradenor.app.ui.errorcollect.adapter.ErrorCollectCategoryAdapter;
import com.dradenor.app.ui.errorcollect.adapter.ErrorCollectPointAdapter;

import java.util.List;

public class DataUtils {

    /**
     * Empty or null gives 0; any other text goes to Integer.parseInt and must be a valid integer.
     */
    public static int getIntFromString(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return 0;
        }
        return Integer.parseInt(dataStr);
    }

    /**
     * + 999 + 显示
     *
     * @param count
     * @return
     */
    public static String formatCount(int count) {
        // For example 999 shows as "999" and 1000 as "999+"; negative counts pass through
        // unchanged.
        if (count <= 999) {
            return String.valueOf(count);
        }
        return "999+";
    }

    /**
     * Both bounds are inclusive: value 5 with min 1 and max 5 is in range.
     */
    public static boolean isIntInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    /**
     * Each level is read only when the level above is selected, and any unselected level resets
     * itself and all deeper levels to -1; for example positions (2, -1, 4) save as (id of item 2,
     * -1, -1). Positions are used directly with get, so they must be valid indices into the
     * current lists.
     */
    public static void saveTestCenerValue(ErrorCollectSelectorInfo selector, List<SubjectPointInfo> pointInfo, ErrorCollectPointAdapter pointAdapter) {
        if (pointAdapter != null && pointAdapter.getTestCenterPosition() > -1) {
            selector.testCenter = pointInfo.get(pointAdapter.getTestCenterPosition()).getId();
            if (pointAdapter.getTestCenterTwoPosition() > -1) {
                selector.testCenterTwo = pointInfo.get(pointAdapter.getTestCenterPosition()).child.get(pointAdapter.getTestCenterTwoPosition()).getId();
                if (pointAdapter.getTestCenterThreePosition() > -1) {
                    selector.testCenterThree = pointInfo.get(pointAdapter.getTestCenterPosition()).child.get(pointAdapter.getTestCenterTwoPosition()).child.get(pointAdapter.getTestCenterThreePosition()).getId();
                } else {
                    selector.testCenterThree = -1;
                }
            } else {
                selector.testCenterTwo = -1;
                selector.testCenterThree = -1;
            }
        } else {
            selector.testCenter = -1;
            selector.testCenterTwo = -1;
            selector.testCenterThree = -1;
        }
    }

    /**
     * Same cascade as saveTestCenerValue over five levels: textbook, term, chapter and two child
     * levels. A null adapter or an unselected textbook clears all five fields to -1.
     */
    public static void saveChapterValue(ErrorCollectSelectorInfo selector, List<SubjectCategoryInfo> categoryInfo, ErrorCollectCategoryAdapter categoryAdapter) {
        if (categoryAdapter != null && categoryAdapter.getTextbookPosition() > -1) {
            selector.textBook = categoryInfo.get(categoryAdapter.getTextbookPosition()).getId(); //教材

            if (categoryAdapter.getTermPosition() > -1) {
                selector.term = categoryInfo.get(categoryAdapter.getTextbookPosition()).bookList.get(categoryAdapter.getTermPosition()).getId(); //学期
                if (categoryAdapter.getChapterPosition() > -1) {
                    selector.chapter = categoryInfo.get(categoryAdapter.getTextbookPosition()).bookList.get(categoryAdapter.getTermPosition()).categoryList.get(categoryAdapter.getChapterPosition()).getId(); //章
                    if (categoryAdapter.getChapterTwoPosition() > -1) {
                        selector.chapterTwo = categoryInfo.get(categoryAdapter.getTextbookPosition()).bookList.get(categoryAdapter.getTermPosition()).categoryList.get(categoryAdapter.getChapterPosition()).child.get(categoryAdapter.getChapterTwoPosition()).getId();
                        if (categoryAdapter.getChapterThreePosition() > -1) {
                            selector.chapterThree = categoryInfo.get(categoryAdapter.getTextbookPosition()).bookList.get(categoryAdapter.getTermPosition()).categoryList.get(categoryAdapter.getChapterPosition()).child.get(categoryAdapter.getChapterTwoPosition()).child.get(categoryAdapter.getChapterThreePosition()).getId();
                        } else {
                            selector.chapterThree = -1;
                        }
                    } else {
                        selector.chapterTwo = -1;
                        selector.chapterThree = -1;
                    }
                } else {
                    selector.chapter = -1;
                    selector.chapterTwo = -1;
                    selector.chapterThree = -1;
                }
            } else {
                selector.term = -1;
                selector.chapter = -1;
                selector.chapterTwo = -1;
                selector.chapterThree = -1;
            }
        } else {
            selector.textBook = -1;
            selector.term = -1;
            selector.chapter = -1;
            selector.chapterTwo = -1;
            selector.chapterThree = -1;
        }
    }

    /**
     * Only ids above 0 count as chosen. If an id is not found, its position becomes -1 and the
     * deeper levels are skipped, leaving their adapter positions as they were instead of resetting
     * them.
     */
    public static void showTestCenerValue(ErrorCollectSelectorInfo selector, ErrorCollectPointAdapter pointAdapter, List<SubjectPointInfo> pointInfo) {
        if (selector.testCenter > 0) {
            pointAdapter.setTestCenterPosition(getIndexInSubjectPointInfoList(pointInfo, selector.testCenter));
            if (selector.testCenterTwo > 0 && pointAdapter.getTestCenterPosition() > -1) {
                pointAdapter.setTestCenterTwoPosition(getIndexInSubjectPointInfoList(pointInfo.get(pointAdapter.getTestCenterPosition()).child, selector.testCenterTwo));
                if (selector.testCenterThree > 0 && pointAdapter.getTestCenterTwoPosition() > -1) {
                    pointAdapter.setTestCenterThreePosition(getIndexInSubjectPointInfoList(pointInfo.get(pointAdapter.getTestCenterPosition()).child.get(pointAdapter.getTestCenterTwoPosition()).child, selector.testCenterThree));
                }
            }
        }
    }

    /**
     * Each level's lookup indexes the lists with the position just set for the level above, so the
     * levels must be restored top-down in this order.
     */
    public static void showChapterValue(ErrorCollectSelectorInfo selector, ErrorCollectCategoryAdapter categoryAdapter, List<SubjectCategoryInfo> categoryInfo) {
        if (selector.textBook > 0) {
            categoryAdapter.setTextbookPosition(getIndexInSubjectCategoryInfoList(categoryInfo, selector.textBook)); //教材
            if (selector.term > 0) {
                categoryAdapter.setTermPosition(getIndexInSubjectCategoryBookList(categoryInfo.get(categoryAdapter.getTextbookPosition()).bookList, selector.term));
                if (selector.chapter > 0) {
                    categoryAdapter.setChapterPosition(getIndexInSubjectCategoryBookCategoryList(categoryInfo.get(categoryAdapter.getTextbookPosition()).bookList.get(categoryAdapter.getTermPosition()).categoryList, selector.chapter));
                    if (selector.chapterTwo > 0) {
                        categoryAdapter.setChapterTwoPosition(getIndexInSubjectCategoryBookCategoryChildList(categoryInfo.get(categoryAdapter.getTextbookPosition()).bookList.get(categoryAdapter.getTermPosition()).categoryList.get(categoryAdapter.getChapterPosition()).child, selector.chapterTwo));
                        if (selector.chapterThree > 0) {
                            categoryAdapter.setChapterThreePosition(getIndexInSubjectCategoryBookCategoryChildList(categoryInfo.get(categoryAdapter.getTextbookPosition()).bookList.get(categoryAdapter.getTermPosition()).categoryList.get(categoryAdapter.getChapterPosition()).child.get(categoryAdapter.getChapterTwoPosition()).child, selector.chapterThree));
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search returning the first index whose id matches, or -1 when nothing matches or the
     * list is empty; the four methods below do the same for the other nested list types.
     */
    public static int getIndexInSubjectCategoryInfoList(List<SubjectCategoryInfo> subjectCategoryInfos, int id) {
        for (int i = 0; i < subjectCategoryInfos.size(); i++) {
            if (id == subjectCategoryInfos.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    public static int getIndexInSubjectCategoryBookList(List<SubjectCategoryInfo.BookListBean> bookListBeans, int id) {
        for (int i = 0; i < bookListBeans.size(); i++) {
            if (id == bookListBeans.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    public static int getIndexInSubjectCategoryBookCategoryList(List<SubjectCategoryInfo.BookListBean.CategoryListBean> categoryListBeans, int id) {
        for (int i = 0; i < categoryListBeans.size(); i++) {
            if (id == categoryListBeans.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    public static int getIndexInSubjectCategoryBookCategoryChildList(List<SubjectCategoryInfo.BookListBean.CategoryListBean.ChildBean> childBeans, int id) {
        for (int i = 0; i < childBeans.size(); i++) {
            if (id == childBeans.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    public static int getIndexInSubjectPointInfoList(List<SubjectPointInfo> subjectPointInfos, int id) {
        for (int i = 0; i < subjectPointInfos.size(); i++) {
            if (id == subjectPointInfos.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the deepest selected chapter id as text; for example chapter 7, chapterTwo 12 and
     * chapterThree -1 give "12". When no level is above 0 the result is an empty string, and
     * textBook and term are never considered.
     */
    public static String getCatogory(ErrorCollectSelectorInfo selector) {
        if (selector.chapterThree > 0) {
            return String.valueOf(selector.chapterThree);
        } else if (selector.chapterTwo > 0) {
            return String.valueOf(selector.chapterTwo);
        } else if (selector.chapter > 0) {
            return String.valueOf(selector.chapter);
        } else {
            return "";
        }
    }

    /**
     * Same deepest-first rule for the three test-point levels: testCenterThree, then
     * testCenterTwo, then testCenter.
     */
    public static String getTestCenter(ErrorCollectSelectorInfo selector) {
        if (selector.testCenterThree > 0) {
            return String.valueOf(selector.testCenterThree);
        } else if (selector.testCenterTwo > 0) {
            return String.valueOf(selector.testCenterTwo);
        } else if (selector.testCenter > 0) {
            return String.valueOf(selector.testCenter);
        } else {
            return "";
        }
    }

    /**
     * Counts the entries whose isChecked flag is set; an empty list gives 0.
     */
    public static int getSelectedNumber(List<ErrorCollectInfo> list) {
        int i = 0;
        for (ErrorCollectInfo info : list) {
            if (info.isChecked) {
                i++;
            }
        }
        return i;
    }

    /**
     * Maps "true" to "0" and any other non-empty text, including "false", to "1"; empty or null
     * gives an empty string.
     */
    public static String getPDConvert(String ispddata) {
        if (TextUtils.isEmpty(ispddata)) {
            return "";
        }
        if (ispddata.equals("true")) {
            return "0";
        }
        return "1";
    }

    /**
     * The inverse mapping: "0" gives "true", "1" gives "false", and anything else or empty gives
     * an empty string, so passing "true" or "false" through getPDConvert and then this method
     * returns the same value.
     */
    public static String optionToJudgeAnswer(String ispdData) {
        if (TextUtils.isEmpty(ispdData)) {
            return "";
        }
        if (ispdData.equals("0")) {
            return "true";
        } else if (ispdData.equals("1")) {
            return "false";
        }
        return "";
    }

}
