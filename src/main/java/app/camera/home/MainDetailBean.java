/*
 * Serializable carrier put in an Intent extra for the detail screen, holding the whole video list
 * and the tapped entry; list elements must be serializable too.
 */
package app.camera.home;

import com.telnevia.feiyucam.model.VideoListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MainDetailBean implements Serializable {

    public  ArrayList<VideoListBean.ResultBean> videoList;

    public VideoListBean.ResultBean selectedVideo;
}
