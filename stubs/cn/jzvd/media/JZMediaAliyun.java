// Stand-in for cn.jzvd.media.JZMediaAliyun (Aliyun player engine for jiaozivideoplayer, not served):
// plays through the served JZMediaSystem (Android's MediaPlayer), which implements all of JZMediaInterface.
package cn.jzvd.media;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

public class JZMediaAliyun extends JZMediaSystem {

    public JZMediaAliyun(Jzvd jzvd) {
        super(jzvd);
    }
}
