// Stand-in for the JieCao video player's standard player (fm.jiecao.jcvideoplayer_lib, app fork):
// the plain player of JCVideoPlayer.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The standard player: JCVideoPlayer as it is.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    /**
     * Only calls JCVideoPlayer; the library's standard player also adds its own title, thumbnail
     * and control views, which this stub never shows.
     */
    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
