package com.velnetor.normallib.wallet.http.model;

import com.velnetor.normallib.rp.http.model.BaseModel;

/**
 * 钱包接口的公共返回（respstat "0000" 为成功），与红包接口同一格式
 */
public class BaseResponse extends BaseModel {
}
