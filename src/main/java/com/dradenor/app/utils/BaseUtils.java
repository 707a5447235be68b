package com.dradenor.app.utils;

/**
 * 工具类父类（UISkipUtils继承它，子类未用到任何继承的成员）
 */
public class BaseUtils {
}
