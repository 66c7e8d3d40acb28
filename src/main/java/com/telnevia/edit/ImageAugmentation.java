/*
 * Applies an AI filter to a bitmap by combining native AIPalette code with a TensorFlow Lite
 * interpreter. start_task passes the image's RGB bytes to native code, which fills a 256x256x3
 * float input. The interpreter writes its output into coef_mat, native code renders the full-size
 * result from it, and Free then releases the native state.
 */
package com.telnevia.edit;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.tensorflow.lite.Interpreter;

public class ImageAugmentation {

    static {
        // The native methods below resolve only after this library loads, which happens when the
        // class is first initialized.
        System.loadLibrary("AIPalette");
    }


    private native void Init_AIPalette_Components(int src_w,int src_h,int skipNum);
    private native void Get_Norm_Src_Data_And_Low_Im_Data(byte[] srcData,float[] dstData);
    private native void Get_Guide_Gragh_Data();
    private native void NEON_test();


    public float coef_mat[] ;

    /**
     * 执行核心功能
     */
    public Bitmap start_task(Bitmap bitmap, Interpreter tflite) {

        int wd = bitmap.getWidth();
        int hd = bitmap.getHeight();

        int [] bitmatrix = new int[wd * hd];
        byte [] byte_argb = new byte[wd * hd * 3];

        bitmap.getPixels(bitmatrix, 0, wd, 0, 0, wd, hd);
        // Packs each ARGB pixel into three bytes in R, G, B order and drops alpha; for 0xFF336699
        // the bytes are 0x33, 0x66 and 0x99.
        for (int i = 0; i < wd * hd; i++) {
            byte_argb[i * 3] = (byte) ((bitmatrix[i] >> 16) & 0xff );     //r
            byte_argb[i * 3 + 1] = (byte) ((bitmatrix[i] >> 8) & 0xff );  //g
            byte_argb[i * 3 + 2] = (byte) (bitmatrix[i] & 0xff );    //b
        }

        int Num_skip_pixles = 256;
        Init_AIPalette_Components(wd,hd, Num_skip_pixles);
        final int W = 256, H = 256, C = 3;

        float [] Norm_input_data = new float[W * H * C];
        Get_Norm_Src_Data_And_Low_Im_Data(byte_argb,Norm_input_data);


        System.gc();

        //最终输出的矩阵
        coef_mat = new float[24576];


        ByteBuffer input;
        Object input_data;
        // Four bytes per float gives 256*256*3*4 = 786432 bytes. The interpreter reads a direct
        // buffer in native byte order, and rewind makes the writes start at position zero.
        input = ByteBuffer.allocateDirect(W * H * C * 4);
        input.order(ByteOrder.nativeOrder());
        input.rewind();
        for (int nn = 0; nn < W * H * C; nn++)
        {
            input.putFloat(Norm_input_data[nn]);
        }
        input_data = input;

        // read output from model
        Map<Integer, Object> outputs = new HashMap<>();

        // coef_mat is replaced on each call and receives the model's first output.
        outputs.put(0,coef_mat);


        tflite.runForMultipleInputsOutputs(new Object[]{input_data}, outputs);

        Get_Guide_Gragh_Data();

        byte [] result_argb = new byte[wd * hd * 3];
        Start_Rendering(coef_mat,result_argb);

        // createBitmap is static, so the size comes from wd and hd, not from the source bitmap.
        Bitmap bmap = bitmap.createBitmap(wd, hd, Bitmap.Config.ARGB_8888);
        bytearray2bitmap_argb(result_argb,bmap);


        // Free runs after the last native call of this task.
        Free();

        return bmap;
    }

    private  native void bytearray2bitmap_argb(byte[] argb, Bitmap bitmap);

    //最后释放资源
    private native void Free();


    private native void Start_Rendering(float[] coef_mat,byte[] src_gragh);

    /**
     * 授权使用
     */
    public static native boolean authorize(@NonNull Context context, String authcode);

    //将Bitmap保存为JPEG文件
    public static String saveBitmap(Bitmap bmp, String filename, String url) {
        File file = null;
        FileOutputStream out;
        try {
            // A null name uses a random UUID. A fixed name such as AI_CREATE overwrites the
            // earlier file of that name.
            if (filename == null) {
                file = new File(url + '/' + generateFileName() + ".jpg");
            } else {
                file = new File(url + '/' + filename + ".jpg");
            }
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The absolute path is returned, or null on
            // any IOException.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    //native method
    private native String stringFromJNI();

}
