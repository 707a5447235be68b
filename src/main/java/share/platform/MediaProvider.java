/*
 * Declares a getMedia accessor typed to return a SHARE_MEDIA platform value.
 */
package share.platform;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class MediaProvider {

    public SHARE_MEDIA getMedia(){
        throw null;
    }
}
