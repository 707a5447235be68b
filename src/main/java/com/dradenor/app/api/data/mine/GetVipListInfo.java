package com.dradenor.app.api.data.mine;

/**
 * 会员列表中的一项，与VipSubjectResponse同一结构
 */
public class GetVipListInfo extends VipSubjectResponse {
}
