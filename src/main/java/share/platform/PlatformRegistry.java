/*
 * Maps each SHARE_MEDIA platform to a configuration object whose isAvailable reports whether
 * enough credentials are set for it. A static initializer fills one shared map when the class
 * loads, and several platforms share a config type: QQ, QZONE and TENCENT use QqConfig, and the
 * three Weixin targets use WeixinConfig. The setQqConfig and setWeixinConfig setters write one
 * credential pair into every entry of their group. getPlatform reads the map afterwards, so
 * callers see whatever credentials were last written. All state is static and public, so any code
 * can replace entries or fields directly.
 */
package share.platform;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformRegistry {

    /**
     * Public and mutable; the setters below cast entries to a concrete type, so replacing a QQ or
     * Weixin entry with another PlatformConfig makes the matching setter throw ClassCastException.
     */
    static public Map<SHARE_MEDIA, PlatformConfig> platforms = new HashMap<>();

    static {
        // Each platform gets its own instance even when the type repeats, and the media value
        // passed in records which platform that instance serves.
        platforms.put(SHARE_MEDIA.QQ, new QqConfig(SHARE_MEDIA.QQ));
        platforms.put(SHARE_MEDIA.QZONE, new QqConfig(SHARE_MEDIA.QZONE));
        platforms.put(SHARE_MEDIA.WEIXIN, new WeixinConfig(SHARE_MEDIA.WEIXIN));
        platforms.put(SHARE_MEDIA.WEIXIN_CIRCLE, new WeixinConfig(SHARE_MEDIA.WEIXIN_CIRCLE));
        platforms.put(SHARE_MEDIA.WEIXIN_FAVORITE, new WeixinConfig(SHARE_MEDIA.WEIXIN_FAVORITE));
        platforms.put(SHARE_MEDIA.DOUBAN, new DoubanConfig());
        platforms.put(SHARE_MEDIA.LAIWANG, new LaiwangConfig(SHARE_MEDIA.LAIWANG));
        platforms.put(SHARE_MEDIA.LAIWANG_DYNAMIC, new LaiwangConfig(SHARE_MEDIA.LAIWANG_DYNAMIC));
        platforms.put(SHARE_MEDIA.YIXIN, new YixinConfig(SHARE_MEDIA.YIXIN));
        platforms.put(SHARE_MEDIA.YIXIN_CIRCLE, new YixinConfig(SHARE_MEDIA.YIXIN_CIRCLE));
        platforms.put(SHARE_MEDIA.SINA, new SinaConfig());
        platforms.put(SHARE_MEDIA.TENCENT, new QqConfig(SHARE_MEDIA.TENCENT));
        platforms.put(SHARE_MEDIA.ALIPAY, new AlipayConfig());
        platforms.put(SHARE_MEDIA.RENREN, new RenrenConfig());
        platforms.put(SHARE_MEDIA.GOOGLEPLUS, new GooglePlusConfig());
        platforms.put(SHARE_MEDIA.FACEBOOK, new GenericConfig(SHARE_MEDIA.FACEBOOK));
        platforms.put(SHARE_MEDIA.TWITTER, new TwitterConfig(SHARE_MEDIA.TWITTER));
        platforms.put(SHARE_MEDIA.TUMBLR, new GenericConfig(SHARE_MEDIA.TUMBLR));
        platforms.put(SHARE_MEDIA.PINTEREST, new PinterestConfig());
        platforms.put(SHARE_MEDIA.POCKET, new GenericConfig(SHARE_MEDIA.POCKET));
        platforms.put(SHARE_MEDIA.WHATSAPP, new GenericConfig(SHARE_MEDIA.WHATSAPP));
        platforms.put(SHARE_MEDIA.EMAIL, new GenericConfig(SHARE_MEDIA.EMAIL));
        platforms.put(SHARE_MEDIA.SMS, new GenericConfig(SHARE_MEDIA.SMS));
        platforms.put(SHARE_MEDIA.LINKEDIN, new GenericConfig(SHARE_MEDIA.LINKEDIN));
        platforms.put(SHARE_MEDIA.LINE, new GenericConfig(SHARE_MEDIA.LINE));
        platforms.put(SHARE_MEDIA.FLICKR, new GenericConfig(SHARE_MEDIA.FLICKR));
        platforms.put(SHARE_MEDIA.EVERNOTE, new GenericConfig(SHARE_MEDIA.EVERNOTE));
        platforms.put(SHARE_MEDIA.FOURSQUARE, new GenericConfig(SHARE_MEDIA.FOURSQUARE));
        platforms.put(SHARE_MEDIA.YNOTE, new GenericConfig(SHARE_MEDIA.YNOTE));
        platforms.put(SHARE_MEDIA.KAKAO, new GenericConfig(SHARE_MEDIA.KAKAO));
        platforms.put(SHARE_MEDIA.INSTAGRAM, new GenericConfig(SHARE_MEDIA.INSTAGRAM));
        platforms.put(SHARE_MEDIA.MORE, new GenericConfig(SHARE_MEDIA.MORE));
    }

    /**
     * Writes the same appId and appKey into the QZONE, QQ and TENCENT entries, so the three become
     * available together; for example, appId "1" with appKey "" leaves all three unavailable.
     */
    public static void setQqConfig(final String appId, final String appKey) {
        QqConfig qzoneConfig = (QqConfig)platforms.get(SHARE_MEDIA.QZONE);
        qzoneConfig.appId = appId;
        qzoneConfig.appKey = appKey;
        QqConfig qqConfig = (QqConfig)platforms.get(SHARE_MEDIA.QQ);
        qqConfig.appId = appId;
        qqConfig.appKey = appKey;
        QqConfig tencentConfig = (QqConfig) platforms.get(SHARE_MEDIA.TENCENT);
        tencentConfig.appId = appId;
        tencentConfig.appKey = appKey;
    }

    /**
     * Copies one appId and appKey into WEIXIN, WEIXIN_CIRCLE and WEIXIN_FAVORITE; the three
     * targets cannot hold different credentials through this method.
     */
    public static void setWeixinConfig(final String appId, final String appKey) {
        WeixinConfig weixinConfig = (WeixinConfig)platforms.get(SHARE_MEDIA.WEIXIN);
        weixinConfig.appId = appId;
        weixinConfig.appKey = appKey;
        WeixinConfig weixinCircleConfig = (WeixinConfig)platforms.get(SHARE_MEDIA.WEIXIN_CIRCLE);
        weixinCircleConfig.appId = appId;
        weixinCircleConfig.appKey = appKey;
        WeixinConfig weixinFovoriteConfig = (WeixinConfig)platforms.get(SHARE_MEDIA.WEIXIN_FAVORITE);
        weixinFovoriteConfig.appId = appId;
        weixinFovoriteConfig.appKey = appKey;
    }

    /**
     * Returns null for any SHARE_MEDIA value the static initializer did not register, so callers
     * must check before calling isAvailable.
     */
    public static PlatformConfig getPlatform(SHARE_MEDIA platform){
        return platforms.get(platform);
    }

    /**
     * The only contract every platform config shares; credential fields differ per implementation
     * and are read by casting to the concrete type.
     */
    public interface PlatformConfig {

        boolean isAvailable();
    }

    public static class QqConfig implements PlatformConfig{
        public String appId = null;
        public String appKey = null;
        public final SHARE_MEDIA media;

        public QqConfig(SHARE_MEDIA media){
           this.media = media;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so both fields must hold at least one
         * character; the null defaults make a fresh instance unavailable.
         */
        public boolean isAvailable() {
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        }
    }

    /**
     * Available as soon as appId is non-empty; no key is needed.
     */
    public static class AlipayConfig implements PlatformConfig{
        public String appId = null;

        public boolean isAvailable() {
            return !TextUtils.isEmpty(appId);
        }
    }

    /**
     * Same availability rule as QqConfig, and unlike it exposes the served platform through
     * getMedia.
     */
    public static class WeixinConfig implements PlatformConfig{
        public String appId = null;
        public String appKey = null;
        public final SHARE_MEDIA media;

        public WeixinConfig(SHARE_MEDIA media){
            this.media = media;
        }

        public boolean isAvailable() {
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        }

        public SHARE_MEDIA getMedia() {
            return media;
        }
    }

    /**
     * Needs only appKey; the media field tells YIXIN and YIXIN_CIRCLE apart.
     */
    public static class YixinConfig implements PlatformConfig{
        public String appKey = null;
        public final SHARE_MEDIA media;

        public YixinConfig(SHARE_MEDIA media){
            this.media = media;
        }

        public boolean isAvailable() {
            return !TextUtils.isEmpty(appKey);
        }
    }

    public static class LaiwangConfig implements PlatformConfig{
        public String appKey = null;
        public String appSecret = null;
        public final SHARE_MEDIA media;

        public LaiwangConfig(SHARE_MEDIA media){
            this.media = media;
        }

        /**
         * Either field alone is enough: appKey "k" with appSecret null returns true.
         */
        public boolean isAvailable() {
            return !TextUtils.isEmpty(appKey) || !TextUtils.isEmpty(appSecret);
        }
    }

    /**
     * Both appKey and appSecret must be non-empty.
     */
    public static class SinaConfig implements PlatformConfig{
        public String appKey = null;
        public String appSecret = null;

        public boolean isAvailable() {
            return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        }
    }

    /**
     * Requires both appId and appKey, though the registry registers this type only for TWITTER.
     */
    public static class TwitterConfig implements PlatformConfig{
        public String appId = null;
        public String appKey = null;
        public final SHARE_MEDIA media;

        public TwitterConfig(SHARE_MEDIA media){
            this.media = media;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId);
        }
    }

    public static class GooglePlusConfig implements PlatformConfig{
        public String appId = null;
        public String appKey = null;
        public String redirectUrl = null;

        @Override
        public boolean isAvailable() {
            // Always true, so the three credential fields have no effect on availability.
            return true;
        }
    }

    /**
     * Needs appId, appKey and appSecret all non-empty; one empty field makes isAvailable false.
     */
    public static class RenrenConfig implements PlatformConfig {

        /**
         * With these non-empty defaults, isAvailable returns true until one of the three fields is
         * set to null or "".
         */
        public String appId = "YOUR_RENREN_APP_ID";
        public String appKey = "YOUR_RENREN_APP_KEY";
        public String appSecret = "YOUR_RENREN_APP_SECRET";

        @Override
        public boolean isAvailable() {
            return !( TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appId));
        }
    }

    /**
     * Reports available whatever appId and appKey hold.
     */
    public static class DoubanConfig implements PlatformConfig {

        public String appId = null;
        public String appKey = null;

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    /**
     * Shared by every platform that needs no credential check; isAvailable ignores all fields and
     * always returns true.
     */
    public static class GenericConfig implements PlatformConfig {

        public String appId = null;
        public String appKey = null;
        public String redirectUrl = null;
        /**
         * Not final, unlike the media field of the other media-aware configs, so it can be
         * reassigned after construction.
         */
        public SHARE_MEDIA media;

        public GenericConfig(SHARE_MEDIA media) {
            this.media = media;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    /**
     * Available once appKey is non-empty.
     */
    public static class PinterestConfig implements PlatformConfig {

        public String appKey = null;

        @Override
        public boolean isAvailable() {
            return  !TextUtils.isEmpty(appKey);
        }
    }
}
