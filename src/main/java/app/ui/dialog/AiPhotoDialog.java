/*
 * Full-screen dialog that previews a bitmap and offers close and save buttons. onCreate inflates
 * the layout, fits the image to the screen width and wires the buttons: close dismisses the
 * dialog, while save only calls the public listener field, so the saving itself is left to whoever
 * sets it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.R;

public class AiPhotoDialog extends Dialog {
    public Bitmap bitmap;
    public Activity activity;

    public ImageView closeButton;
    public ImageView saveButton;
    public ImageView previewView;
    public AiPhotoDialog.SaveListener listener;

    /**
     * The activity supplies the inflation context and the display metrics; the bitmap must be
     * non-null by the time the dialog is shown.
     */
    public AiPhotoDialog(@NonNull Activity act, Bitmap image) {
        super(act);
        bitmap = image;
        activity = act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化数据
        View view = View.inflate(activity, R.layout.dialog_ai_layout, null);
        this.setContentView(view);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        lp.height = -1;
        lp.width = -1;

        closeButton = view.findViewById(R.id.ivCancelAI);
        saveButton = view.findViewById(R.id.ivSavaAIPhoto);
        previewView = (ImageView)view.findViewById(R.id.ivPreviewAIPhoto);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        String des = " 01 bitmap = " + bitmap;
        int screenWidth = dm.widthPixels;
        if (bitmap.getWidth() > screenWidth) {
            // Keeps the aspect ratio with integer math: a 2000x1500 bitmap on a 1080-pixel-wide
            // screen gives 1080*1500/2000 = 810 pixels high. Narrower bitmaps are set unscaled.
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, screenWidth, screenWidth * bitmap.getHeight() / bitmap.getWidth(), true);
            String des1 = " 01 bmp = " + bmp;
            previewView.setImageBitmap(bmp);
        } else {
            previewView.setImageBitmap(bitmap);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it may be assigned after the dialog is
                // shown.
                if (listener != null) {
                    listener.onSave();
                }
            }
        });

    }

    public interface SaveListener {
        void onSave();
    }

}
