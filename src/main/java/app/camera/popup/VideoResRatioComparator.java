/*
 * Sorts resolution strings in ascending order of the width
 * VideoResRatioPopView2.widthForResolution reports. For example, widths 1280 and 1920 put the 1280
 * entry first.
 */
package app.camera.popup;

import com.telnevia.feiyucam.view.cameramodule.dialog.VideoResRatioPopView2;

import java.util.Comparator;

public class VideoResRatioComparator implements Comparator<String>{
    public final VideoResRatioPopView2 popView;

    public VideoResRatioComparator(VideoResRatioPopView2 p){
        this.popView = p;
    }

    @Override
    public int compare(String s1, String s2) {
        return VideoResRatioPopView2.widthForResolution(popView,
                s1) -  VideoResRatioPopView2.widthForResolution(popView, s2);
    }
}
