/*
 * Maps this module's data-binding layouts to their generated binding classes and back, for the
 * data-binding runtime. Each layout resource ID is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that number, checks the root view's
 * tag and builds the matching binding. getLayoutId does the reverse, from a tag string to a
 * resource ID through InnerLayoutIdLookup. Adding a layout needs a new constant, a put in the
 * static block, a switch case and an entry in InnerLayoutIdLookup, all with the same layout name.
 */
package com.telnevia.feiyucam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.feiyucam.databinding.ActivityChoiceFileBindingImpl;
import com.telnevia.feiyucam.databinding.ActivityEditImageFileBindingImpl;
import com.telnevia.feiyucam.databinding.ActivityEditVideoBindingImpl;
import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3BindingImpl;
import com.telnevia.feiyucam.databinding.ActivityEditVideoFileBindingImpl;
import com.telnevia.feiyucam.databinding.ActivityFilterPlayerBindingImpl;
import com.telnevia.feiyucam.databinding.ActivityFilterVideoProgressBindingImpl;
import com.telnevia.feiyucam.databinding.ActivitySelectAudioBindingImpl;
import com.telnevia.feiyucam.databinding.ActivitySettingWifiBindingImpl;
import com.telnevia.feiyucam.databinding.ItemAudioViewBindingImpl;
import com.telnevia.feiyucam.databinding.ItemShowFilePathBindingImpl;
import com.telnevia.feiyucam.databinding.ItemShowFileThumbnailBindingImpl;
import com.telnevia.feiyucam.databinding.ItemShowFilterThumbnailBindingImpl;
import com.telnevia.feiyucam.databinding.ItemShowVideoProgressThumbnailBindingImpl;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYCHOICEFILE = 1;

  private static final int LAYOUT_ACTIVITYEDITIMAGEFILE = 2;

  private static final int LAYOUT_ACTIVITYEDITVIDEO = 3;

  private static final int LAYOUT_ACTIVITYEDITVIDEOFILE = 4;

  private static final int LAYOUT_ACTIVITYEDITVIDEOFILE3 = 5;

  private static final int LAYOUT_ACTIVITYFILTERPLAYER = 6;

  private static final int LAYOUT_ACTIVITYFILTERVIDEOPROGRESS = 7;

  private static final int LAYOUT_ACTIVITYSELECTAUDIO = 8;

  private static final int LAYOUT_ACTIVITYSETTINGWIFI = 9;

  private static final int LAYOUT_ITEMAUDIOVIEW = 10;

  private static final int LAYOUT_ITEMSHOWFILEPATH = 11;

  private static final int LAYOUT_ITEMSHOWFILETHUMBNAIL = 12;

  private static final int LAYOUT_ITEMSHOWFILTERTHUMBNAIL = 13;

  private static final int LAYOUT_ITEMSHOWVIDEOPROGRESSTHUMBNAIL = 14;

  /**
   * Maps each R.layout resource ID to one of the 14 local constants above; its initial capacity
   * matches the number of puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choice_file, LAYOUT_ACTIVITYCHOICEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_image_file, LAYOUT_ACTIVITYEDITIMAGEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video, LAYOUT_ACTIVITYEDITVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video_file, LAYOUT_ACTIVITYEDITVIDEOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video_file3, LAYOUT_ACTIVITYEDITVIDEOFILE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_player, LAYOUT_ACTIVITYFILTERPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_video_progress, LAYOUT_ACTIVITYFILTERVIDEOPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_audio, LAYOUT_ACTIVITYSELECTAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_wifi, LAYOUT_ACTIVITYSETTINGWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_view, LAYOUT_ITEMAUDIOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_file_path, LAYOUT_ITEMSHOWFILEPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_file_thumbnail, LAYOUT_ITEMSHOWFILETHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_filter_thumbnail, LAYOUT_ITEMSHOWFILTERTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_video_progress_thumbnail, LAYOUT_ITEMSHOWVIDEOPROGRESSTHUMBNAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layouts of other modules or libraries are not keys here, so they give 0 and fall through to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.item_audio_view is mapped to 10, so the LAYOUT_ITEMAUDIOVIEW case handles
    // it; an unknown ID gives 0 and skips the switch.
    if(localizedLayoutId > 0) {
      // The root view of an inflated data-binding layout carries a tag naming its layout file and
      // root, and the cases below compare against that tag.
      Object tag = view.getTag();
      if(tag == null) {
        // A known layout without a tag throws instead of returning null, so the caller gets an
        // error rather than a missing binding.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<name>_0", and builds the binding class
      // generated for that layout from the given component and root view.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOICEFILE: {
          // Example: a view inflated from item_show_file_path carries
          // "layout/item_show_file_path_0" and gets an ItemShowFilePathBindingImpl; any other tag
          // string makes the case throw IllegalArgumentException with the tag it received.
          if("layout/activity_choice_file_0".equals(tag)) {
            return new ActivityChoiceFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_choice_file is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYEDITIMAGEFILE: {
          if("layout/activity_edit_image_file_0".equals(tag)) {
            return new ActivityEditImageFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_edit_image_file is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYEDITVIDEO: {
          if("layout/activity_edit_video_0".equals(tag)) {
            return new ActivityEditVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_edit_video is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYEDITVIDEOFILE: {
          if("layout/activity_edit_video_file_0".equals(tag)) {
            return new ActivityEditVideoFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_edit_video_file is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYEDITVIDEOFILE3: {
          if("layout/activity_edit_video_file3_0".equals(tag)) {
            return new ActivityEditVideoFile3BindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_edit_video_file3 is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYFILTERPLAYER: {
          if("layout/activity_filter_player_0".equals(tag)) {
            return new ActivityFilterPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_filter_player is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYFILTERVIDEOPROGRESS: {
          if("layout/activity_filter_video_progress_0".equals(tag)) {
            return new ActivityFilterVideoProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_filter_video_progress is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSELECTAUDIO: {
          if("layout/activity_select_audio_0".equals(tag)) {
            return new ActivitySelectAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_select_audio is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSETTINGWIFI: {
          if("layout/activity_setting_wifi_0".equals(tag)) {
            return new ActivitySettingWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for activity_setting_wifi is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMAUDIOVIEW: {
          if("layout/item_audio_view_0".equals(tag)) {
            return new ItemAudioViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_audio_view is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSHOWFILEPATH: {
          if("layout/item_show_file_path_0".equals(tag)) {
            return new ItemShowFilePathBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_show_file_path is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSHOWFILETHUMBNAIL: {
          if("layout/item_show_file_thumbnail_0".equals(tag)) {
            return new ItemShowFileThumbnailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_show_file_thumbnail is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSHOWFILTERTHUMBNAIL: {
          if("layout/item_show_filter_thumbnail_0".equals(tag)) {
            return new ItemShowFilterThumbnailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_show_filter_thumbnail is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSHOWVIDEOPROGRESSTHUMBNAIL: {
          if("layout/item_show_video_progress_thumbnail_0".equals(tag)) {
            return new ItemShowVideoProgressThumbnailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppUtils.concatObject("The tag for item_show_video_progress_thumbnail is invalid. Received: ", tag));
        }
      }
    }
    // Null means this mapper does not handle the layout, which happens only when the lookup
    // returned 0.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For layouts of this module only the first view's tag is checked; a missing tag throws just
      // as in the single-view method.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path in this method either throws for a missing tag or returns null; no binding is
    // built here for any of the 14 layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value the lookup uses for "not found".
    if (tag == null) {
      return 0;
    }
    // The tag must match a key character for character, for example
    // "layout/activity_select_audio_0" gives R.layout.activity_select_audio.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an ID that is not a key, so only ID 0 resolves, to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper from the data-binding library is the single dependency, so the
    // runtime also consults its mappings.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Binding-variable names by ID; the only entry is ID 0.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Tag string to layout resource ID, the inverse of the tags checked in getDataBinder; the 14
     * keys must stay the same strings as those checks.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_choice_file_0", R.layout.activity_choice_file);
      sKeys.put("layout/activity_edit_image_file_0", R.layout.activity_edit_image_file);
      sKeys.put("layout/activity_edit_video_0", R.layout.activity_edit_video);
      sKeys.put("layout/activity_edit_video_file_0", R.layout.activity_edit_video_file);
      sKeys.put("layout/activity_edit_video_file3_0", R.layout.activity_edit_video_file3);
      sKeys.put("layout/activity_filter_player_0", R.layout.activity_filter_player);
      sKeys.put("layout/activity_filter_video_progress_0", R.layout.activity_filter_video_progress);
      sKeys.put("layout/activity_select_audio_0", R.layout.activity_select_audio);
      sKeys.put("layout/activity_setting_wifi_0", R.layout.activity_setting_wifi);
      sKeys.put("layout/item_audio_view_0", R.layout.item_audio_view);
      sKeys.put("layout/item_show_file_path_0", R.layout.item_show_file_path);
      sKeys.put("layout/item_show_file_thumbnail_0", R.layout.item_show_file_thumbnail);
      sKeys.put("layout/item_show_filter_thumbnail_0", R.layout.item_show_filter_thumbnail);
      sKeys.put("layout/item_show_video_progress_thumbnail_0", R.layout.item_show_video_progress_thumbnail);
    }
  }
}
