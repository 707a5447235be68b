package com.velnetor.normallib.base.interfaces;

/**
 * 宿主应用提供的用户信息（由 JrmfClient.registJrmfUserInfoProvider 注册）
 */
public interface IJrmfUserInfoProvider {
}
