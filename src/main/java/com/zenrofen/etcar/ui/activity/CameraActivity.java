/*
 * Runs a face check through an external DVR camera. On each resume it creates the camera if needed
 * and connects it, adds a preview view once connected, and starts a worker thread once the camera
 * is initialized. The worker asks the main-thread handler to take a photo every 3 s. Each finished
 * JPEG is recompressed, Base64-encoded and posted as form field image_base64 to the check
 * endpoint. A success opens MainActivity in a fresh task, while running out of attempts shows a
 * failure dialog whose confirm restarts the cycle. times and isChecked are shared between the
 * worker and the main thread.
 */
package com.zenrofen.etcar.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zallalor.coredvr.DvrFilenameUtils;
import com.zallalor.coredvr.IDvr;
import com.zallalor.coredvr.MyDvr;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.network.IBaseApi;
import com.zenrofen.etcar.network.base.ApiResult;
import com.zenrofen.etcar.ui.BaseActivity;
import com.zenrofen.etcar.ui.MainActivity;
import com.zenrofen.etcar.ui.view.FaceFaileDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MultipartBody;

public class CameraActivity extends BaseActivity {


    /**
     * Holds only 0 or 1; switchCamera flips it, and the initialized callback applies it again each
     * time the camera comes up.
     */
    private int position = 0; // 默认摄像头位置
    /**
     * Counted down by the worker after each wait and reset to 5 when the failure dialog is
     * confirmed.
     */
    private int times = 5;//剩余次数
    private IBaseApi iBaseApi;
    private Intent intent;
    /**
     * Set only by a successful server check; the worker tests it before each pass.
     */
    private boolean isChecked;
    /**
     * The latest worker, kept so onDestroy can interrupt it; start() replaces it on each call.
     */
    private Thread thread;

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 防止锁屏
        // Runs on every resume; the instance is built once, but a connect is attempted each time.
        createDvr();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        iBaseApi = initApi(IBaseApi.class);

    }

    /**
     * Calls mDvr directly, so createDvr must have run first; any position other than 1 becomes 1.
     */
    public void switchCamera() {
        if (position == 1) {
            position = 0;
        } else {
            position = 1;
        }
        mDvr.changePosition(position);
    }

    /**
     * Runs on a new worker thread. Each pass posts 1001 (one photo), waits 3 s, then uses up one
     * attempt. With times = 5 that is five photos over about 15 s; the next pass posts 1002 and
     * leaves the loop. A successful check sets isChecked, which ends the loop at its next test;
     * onDestroy interrupts the worker, which ends it at once.
     */
    public void start() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (!isChecked) {

                    if (times <= 0) {
                        mHandler.sendEmptyMessage(1002);
                        break;
                    } else {
                        mHandler.sendEmptyMessage(1001);
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    times--;
                }
            }
        };
        thread = new Thread(runnable);
        thread.start();


    }

    /**
     * Decodes the saved photo, shrinks and encodes it, and uploads it as a multipart form; only
     * the success path is handled here.
     */
    private void face(File filePath) {
        // 获取文件路径的位图对象
        Bitmap bm = BitmapFactory.decodeFile(filePath.toString());

        String imageBase64 = Bitmap2StrByBase64(bm);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("image_base64", imageBase64);
        addObserver(iBaseApi.check(builder.build()), new NetworkObserver(false) {
            @Override
            public void onSuccess(ApiResult result) {

                // The worker's next loop test sees this and exits, so no more photos are
                // requested.
                isChecked = true;
                showToast("人脸识别成功");
                // 人脸识别成功
                intent = new Intent(CameraActivity.this, MainActivity.class);
                // Clearing the task means Back from MainActivity cannot return to this screen;
                // finish() then closes it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();


            }
        });

    }

    /**
     * Compresses to JPEG at quality 40 in memory; Base64.DEFAULT output contains line breaks.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//压缩质量40
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Built during construction on the main thread, so the worker's messages are handled on the UI
     * thread where the camera and dialogs are used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The photo goes on to face() through the capture completion callback, not
                    // from here.
                    captureMjpeg();//拍照
                    break;
                case 1002:
                    FaceFaileDialog dialog = new FaceFaileDialog();
                    dialog.create(CameraActivity.this).show();
                    dialog.setOnConfirmListener(new FaceFaileDialog.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            // The old worker already left its loop after posting 1002, so exactly
                            // one new worker runs with five fresh attempts.
                            times = 5;
                            start();
                        }
                    });
                    break;

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the worker and drops any queued 1001/1002, so no photo is taken and no dialog is
        // shown after the screen is gone.
        if (thread != null) {
            thread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        destroyDvr();
    }




    /**
     * Null until createDvr and again after destroyDvr; callbacks and capture methods check it
     * before use.
     */
    private IDvr mDvr;
    private SurfaceView mSurfaceView;

    /**
     * Container that the preview SurfaceView is added to and removed from.
     */
    FrameLayout mPreviewLayout;

    void back() {
        finish();



    }

    /**
     * Registers the callbacks only when a new instance is made; each one except video completion
     * moves its work onto the UI thread.
     */
    private void createDvr() {
        if (mDvr == null) {
            mDvr = MyDvr.create();
            mDvr.setOnConnectedCallback((dvr) -> {
                runOnUiThread(() -> {
                    addPreview();
                });
            });

            mDvr.setOnDisconnectedCallback((dvr) -> {
                runOnUiThread(() -> {
                    removePreview();
                });
            });

            // Photos start only after initialization, and the saved position is applied before the
            // first capture.
            mDvr.setOnInitializedCallback((dvr) -> {
                runOnUiThread(() -> {
                    mDvr.changePosition(position);
                    start();

                });
            });

            // 拍照完成回调
            mDvr.setOnCaptureMjpegCompletionCallback((dvr, filePath) -> {
                runOnUiThread(() -> {  //人脸识别
                    Log.d(TAG, "捕获照片完成: "+filePath);
                    face(new File(filePath));
                });
            });

            // 拍视频完成回调
            mDvr.setOnCaptureVideoCompletionCallback((dvr, videoPath) -> {
                Log.d(TAG, "捕获视频完成: "+videoPath);
            });
        }
        // Outside the null check, so a resume after a disconnect reconnects the existing instance.
        connect();
    }

    private void addPreview() {
        Log.i(TAG, "addPreview");
        // Guards against a second preview view when connect callbacks repeat.
        if (mSurfaceView == null) {
            addSurfaceView();
        }
    }

    private void removePreview() {
        Log.i(TAG, "removePreview");
        removeSurfaceView();
    }

    /**
     * 新建SurfaceView
     */
    private void addSurfaceView() {
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(this);
            // Attaches the holder to the camera while the surface exists and detaches it when the
            // surface is destroyed.
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (mDvr != null) {
                        mDvr.addSurface(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mDvr != null) {
                        mDvr.removeSurface(holder);
                    }
                }
            });

            // -1 is MATCH_PARENT, so the preview fills the layout and is centered.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
            mSurfaceView.setLayoutParams(lp);
            mPreviewLayout.addView(mSurfaceView);
        }
    }

    /**
     * 移除SurfaceView
     */
    private void removeSurfaceView() {
        if (mSurfaceView != null) {
            mPreviewLayout.removeView(mSurfaceView);
            // Cleared so the next connected callback builds a fresh view.
            mSurfaceView = null;
        }
    }

    /**
     * 连接摄像头
     */
    public void connect() {
        // Skips the call if the camera is already connected; a null filename means no device was
        // found and shows a toast instead.
        if (mDvr != null && !mDvr.isConnected()) {
            String filename = DvrFilenameUtils.getFilename(this);
            if (filename != null) {
                mDvr.connect(filename);
            } else {
                Toast.makeText(this, "未连接摄像头", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 拍图，保存到外部存储的captures目录
     */
    public void captureMjpeg() {
        if (mDvr != null) {
            try {

                File sdcard = Environment.getExternalStorageDirectory();
                File dir = new File(sdcard, "captures");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A capture at 1234 ms since the epoch is saved as captures/1234.jpg under
                // external storage.
                String filePath = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                // The result is only logged; the path reaches face() through the completion
                // callback.
                boolean success = mDvr.captureMjpeg(filePath);
                Log.d(TAG, "captureMjpeg: " + success + " [" + filePath + "]");
            } catch (Exception e) {

            }
        }
    }

    /**
     * 拍视频，保存到外部存储的captures/时间戳.mp4
     */
    public void captureVideo() {
        if (mDvr != null) {
            File sdcard = Environment.getExternalStorageDirectory();
            File dir = new File(sdcard, "captures");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Named like the photos but ending in .mp4.
            String filePath = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
            boolean success = mDvr.captureVideo(filePath, 15);
            Log.d(TAG, "captureVideo: " + success + " [" + filePath + "]");
        }
    }

    /**
     * 断开连接
     */
    public void disconnect(View v) {
        if (mDvr != null) {
            // When the camera reports the disconnect, the disconnected callback removes the
            // preview.
            mDvr.disconnect();
        }
    }

    /**
     * 销毁Dvr实例
     */
    private void destroyDvr() {
        if (mDvr != null) {
            // Cleared so a later createDvr builds a new instance instead of reusing a destroyed
            // one.
            mDvr.destroy();
            mDvr = null;
        }
    }

}
