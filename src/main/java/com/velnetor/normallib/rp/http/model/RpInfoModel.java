/*
 * RpItemModel is static, so a row can be created without an RpInfoModel instance.
 */
package com.velnetor.normallib.rp.http.model;

/**
 * 红包信息；RpItemModel 为领取记录中的一行
 */
public class RpInfoModel extends BaseModel {

    public static class RpItemModel {
        public String envelopeId;
        public String nickName;
        public String money;
        public String time;
    }
}
