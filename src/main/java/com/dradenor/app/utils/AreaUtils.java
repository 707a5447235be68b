/*
 * Holds a three-level region tree, each level with an id and a name: a province lists its cities
 * and each city its districts.
 */
package com.dradenor.app.utils;

import java.util.List;

/**
 * 省市区数据，由assets/area.json解析：省 → cityList(市) → areaList(区县)
 */
public class AreaUtils {

    public Integer id;
    public String name;
    public List<cityList> cityList;

    public static class cityList {

        public Integer id;
        public String name;
        public List<areaList> areaList;

        public static class areaList {

            public Integer id;
            public String name;
        }
    }
}
