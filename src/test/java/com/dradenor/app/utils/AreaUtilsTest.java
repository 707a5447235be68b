/*
 * Parses the bundled area.json with Gson into nested province, city and district lists, the way
 * the registration page reads it. The test then checks that every level is non-empty and has ids.
 * A province without cities, or a city without districts, fails the test and names the offending
 * entry.
 */
package com.dradenor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.dradenor.app.api.data.GetJsonDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradenor.app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AreaUtilsTest {

    /** 注册页按省→市→区级联，每一级都默认选第一项，所以每个省要有市、每个市要有区 */
    @Test
    public void areaFileParsesAsRegistrationReadsIt() {
        // Reads the JSON text of area.json from the application through GetJsonDataUtil.
        String json = new GetJsonDataUtil().getJson(RuntimeEnvironment.getApplication(), "area.json");
        // A TypeToken supplies the generic list type that Gson needs for a List of AreaUtils.
        List<AreaUtils> provinces = new Gson().fromJson(json, new TypeToken<List<AreaUtils>>(){}.getType());
        assertFalse(provinces.isEmpty());
        // The first province is the default selection, so its name is checked.
        assertEquals("北京市", provinces.get(0).name);
        for (AreaUtils province : provinces) {
            assertNotNull(province.id);
            assertFalse(province.name, province.cityList.isEmpty());
            for (AreaUtils.cityList city : province.cityList) {
                assertNotNull(city.id);
                assertFalse(city.name, city.areaList.isEmpty());
                for (AreaUtils.cityList.areaList area : city.areaList) {
                    assertNotNull(area.id);
                }
            }
        }
    }
}
