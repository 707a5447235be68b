package com.dradenor.app.api.data.errorcollect;

/**
 * 教材版本：与SubjectCategoryInfo同一结构（id、editionName）
 */
public class SubjectEditionInfo extends SubjectCategoryInfo {
}
