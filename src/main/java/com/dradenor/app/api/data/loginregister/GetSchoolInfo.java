/*
 * Plain holder of a school's string id and name, exposed through getters.
 */
package com.dradenor.app.api.data.loginregister;

/**
 * 学校（school.do 的 info 数组中的一项）
 */
public class GetSchoolInfo {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
