/*
 * Checks that the Weixin and QQ entries start unavailable, that one set call configures every
 * share media of its platform, that QQ needs both values, and that nulls overwrite the Weixin
 * config.
 */
package share.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradenor.app.AppTestRunner;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;

/** D9：分享平台配置（没有调用者）：应用启动时填入微信、QQ的appId和密钥，分享和微信支付按平台取用 */
@RunWith(AppTestRunner.class)
public class PlatformRegistryTest {

    @Test
    public void configuresWeixinAndQqForAllTheirMedia() {
        // Checked before any set call, so the Weixin entry must start without a usable config.
        assertFalse(PlatformRegistry.getPlatform(SHARE_MEDIA.WEIXIN).isAvailable());
        PlatformRegistry.setWeixinConfig("wx-app", "wx-key");
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE}) {
            assertTrue(media.name(), PlatformRegistry.getPlatform(media).isAvailable());
            // The cast shows that each Weixin media is served by a WeixinConfig that holds the
            // appId just set.
            assertEquals("wx-app", ((PlatformRegistry.WeixinConfig) PlatformRegistry.getPlatform(media)).appId);
        }
        assertFalse(PlatformRegistry.getPlatform(SHARE_MEDIA.QQ).isAvailable());
        PlatformRegistry.setQqConfig("qq-app", "");
        // A non-empty appId with an empty key still leaves QQ unavailable, seen here through
        // QZONE.
        assertFalse(PlatformRegistry.getPlatform(SHARE_MEDIA.QZONE).isAvailable());
        PlatformRegistry.setQqConfig("qq-app", "qq-key");
        // TENCENT is never set by name; it becomes available once the QQ config has both values.
        assertTrue(PlatformRegistry.getPlatform(SHARE_MEDIA.TENCENT).isAvailable());
        PlatformRegistry.setWeixinConfig(null, null);
        // Nulls are stored rather than ignored, so the appId reads back as null.
        assertNull(((PlatformRegistry.WeixinConfig) PlatformRegistry.getPlatform(SHARE_MEDIA.WEIXIN)).appId);
    }
}
