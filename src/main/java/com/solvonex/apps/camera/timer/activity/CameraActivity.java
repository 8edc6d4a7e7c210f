/*
 * Camera screen for timed bursts: it shows the preview, lets the user pick flash mode, camera,
 * picture size and the timer, interval and shot counts, then hands them to a CameraTimer on
 * capture. The timer reports through mHandler, whose messages with what 1 update the countdown
 * text while any other message opens SaveActivity and closes this screen. Picture sizes are chosen
 * in ParamsActivity, and the chosen index is applied to the camera only when a capture starts.
 */
package com.solvonex.apps.camera.timer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.library.hardware.CameraCustom;
import com.android.library.media.MediaUtil;
import com.android.library.util.CameraUtils;
import com.solvonex.apps.camera.timer.CameraTimer;
import com.solvonex.apps.camera.timer.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CameraActivity extends Activity implements View.OnClickListener, Handler.Callback, DialogInterface.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the picture-size result.
     */
    private final static int PARAMS_ACTIVITY = 101;

    /**
     * Indexed directly by CameraCustom.getFlashIndex(), so that method has to return 0, 1 or 2 and
     * this order decides which icon each index shows.
     */
    private static final int[] FLASH_RESOURCES = new int[] {
            R.drawable.flash_automatic_press_btn ,
            R.drawable.flash_off_press_btn ,
            R.drawable.flash_on_press_btn
    };

    private AlertDialog dialogInterval, dialogShots, dialogTimer ;
    private ImageView ivFlash ;
    private CameraCustom mCamera;
    private Handler mHandler;
    /**
     * Defaults shown in the Default labels; selectedPictureSize is an index into the sorted
     * pictureSizes list, with -1 meaning the camera's own size is left unchanged.
     */
    private int shots = 1, interval = 2, timer = 3, selectedPictureSize = -1 ;
    private List<Camera.Size> pictureSizes ;
    private TextView tvInterval ;
    private TextView tvShots ;
    private TextView tvTimer ;
    private TextView tvTimerMsg;

    /**
     * Bounds c to [min, max]: clamp(12, 2, 10) gives 10 and clamp(1, 2, 10) gives 2.
     */
    private int clamp(int c, int min, int max) {
        if(c < min) {
            c = min ;
        }
        return c > max ? max : c ;
    }

    private void startCaptureTimer() {
        // Both panels stay hidden for the whole burst; the screen finishes when the burst ends, so
        // they are not shown again.
        findViewById(R.id.camera_ll_panel).setVisibility(View.INVISIBLE);
        findViewById(R.id.camera_ll_timer).setVisibility(View.INVISIBLE);
        String title = (String)getTitle();
        File tmpFolder = MediaUtil.getHiddenFolder(title);
        // A null hidden folder means no media storage, and no timer is started.
        if(tmpFolder == null) {
            Toast.makeText(getApplicationContext(), "Error saving picture, no media/SDCARD found! ", Toast.LENGTH_LONG).show();
        } else {
            // The index refers to pictureSizes, which only startParamsActivity fills, so a
            // non-negative index means the list is already loaded.
            if(this.selectedPictureSize > -1) {
                Camera.Parameters params = CameraCustom.sCamera.getParameters();
                Camera.Size size = this.pictureSizes.get(this.selectedPictureSize);
                params.setPictureSize(size.width, size.height);
                CameraCustom.sCamera.setParameters(params);
            }
            // emptyFolder true makes the timer delete and recreate the folder, so each burst
            // starts with an empty folder.
            new CameraTimer(shots, interval, timer, CameraCustom.sCamera, tmpFolder, this.mHandler, true).start();
        }
    }

    private void startParamsActivity() {
        Camera sCamera = CameraCustom.sCamera;
        // Any exception here is swallowed and the picker is not opened.
        try {
            Camera.Parameters params = sCamera.getParameters();
            // Sorted so this list's order matches the items ParamsActivity shows and the index it
            // returns.
            this.pictureSizes = params.getSupportedPictureSizes();
            Collections.sort(pictureSizes, CameraUtils.cameraSizeComparator);
            // On the first open the camera's current size becomes the preselected item; indexOf
            // yields -1 if it is not among the supported sizes.
            if(this.selectedPictureSize == -1) {
                Camera.Size pictureSize = params.getPictureSize() ;
                this.selectedPictureSize = pictureSizes.indexOf(pictureSize);
            }
            String[] items = CameraUtils.toArray(pictureSizes);
            Intent paramsIntent = ParamsActivity.getParamsIntent(this, items, "Set Picture Size:", this.selectedPictureSize);
            startActivityForResult(paramsIntent, PARAMS_ACTIVITY);
        } catch (Exception e) {
        }
    }

    private void toggleFlash() {
        this.mCamera.toggleFlash();
        int flashIndex = this.mCamera.getFlashIndex();
        this.ivFlash.setImageResource(FLASH_RESOURCES[flashIndex]);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 1 carries a countdown number or the capture text; CameraTimer's final empty message
        // has what 0 and leads to SaveActivity.
        if(msg.what == 1) {
            this.tvTimerMsg.setText("" + msg.obj);
        } else {
            Intent saveIntent = new Intent(this, SaveActivity.class);
            startActivity(saveIntent);
            this.finish();
        }
        return true;
    }

    /**
     * All three dialogs share this activity as item listener, which onClick(DialogInterface, int)
     * tells apart by the dialog instance.
     */
    public void initAlertDilog(Context mContext) {
        AlertDialog.Builder builderInterval = new AlertDialog.Builder(this);
        builderInterval.setTitle(R.string.interval).setItems(R.array.time_values, this);
        this.dialogInterval = builderInterval.create();

        AlertDialog.Builder builderTimer = new AlertDialog.Builder(this);
        builderTimer.setTitle(R.string.timer).setItems(R.array.time_values, this);
        this.dialogTimer = builderTimer.create();

        AlertDialog.Builder builderShots = new AlertDialog.Builder(this);
        builderShots.setTitle(R.string.shots).setItems(R.array.shot_values, this);
        this.dialogShots = builderShots.create();
    }

    public void initContext(Context mContext) {
        findViewById(R.id.camera_iv_capture).setOnClickListener(this);
        findViewById(R.id.camera_iv_toggle).setOnClickListener(this);
        findViewById(R.id.camera_iv_params).setOnClickListener(this);
        findViewById(R.id.camera_iv_flash).setOnClickListener(this);
        findViewById(R.id.timer_iv).setOnClickListener(this);
        findViewById(R.id.timer_iv_shots).setOnClickListener(this);
        findViewById(R.id.timer_iv_interval).setOnClickListener(this);

        SurfaceView cameraSurfaceView = (SurfaceView)findViewById(R.id.camera_sv_camera);

        this.ivFlash = (ImageView) findViewById(R.id.camera_iv_flash);
        CameraCustom.defaultCameraId = 0 ;
        this.mCamera = CameraCustom.getInstance(this, cameraSurfaceView);
        this.mCamera.create();

        // TIMER
        this.tvTimerMsg = (TextView) findViewById(R.id.timer_tv_msg);
        this.tvTimerMsg.setText("");
        this.tvTimer = (TextView) findViewById(R.id.timer_tv);
        this.tvTimer.setText("Default: " + timer);
        this.tvInterval = (TextView) findViewById(R.id.timer_tv_interval);
        this.tvInterval.setText("Default: " + interval);
        this.tvShots = (TextView) findViewById(R.id.timer_tv_shots);
        this.tvShots.setText("Default: " + shots);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == PARAMS_ACTIVITY) {
                // A cancelled picker leaves the previous choice; otherwise the returned index
                // replaces selectedPictureSize.
                this.selectedPictureSize = data.getIntExtra(ParamsActivity.SELECTED, ParamsActivity.NONE_SELECTED) ;
            }
        }
    }

    public void onClick(DialogInterface dialog, int which) {
        if(dialog == this.dialogInterval) {
            // which is the item index: interval and timer are which + 2 clamped to 2..10, so item
            // 3 gives 5 seconds; shots are which + 1 clamped to 1..6.
            this.interval = clamp(which + 2, 2, 10) ;
            this.tvInterval.setText("" + interval);
        } else if(dialog == this.dialogShots) {
            this.shots = clamp(which + 1, 1, 6) ;
            this.tvShots.setText("" + shots);
        } else if(dialog == this.dialogTimer) {
            this.timer = clamp(which + 2, 2, 10) ;
            this.tvTimer.setText("" + timer);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.camera_iv_flash:
                toggleFlash();
                break;
            case R.id.camera_iv_capture:
                startCaptureTimer();
                break;
            case R.id.camera_iv_toggle:
                this.mCamera.toggleCamera();
                break;
            case R.id.camera_iv_params:
                startParamsActivity() ;
                break;
            case R.id.timer_iv_shots:
                this.dialogShots.show() ;
                break;
            case R.id.timer_iv_interval:
                this.dialogInterval.show() ;
                break;
            case R.id.timer_iv :
                this.dialogTimer.show() ;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it runs on the UI thread where the countdown text may be
        // changed, and it exists before any capture can start.
        this.mHandler = new Handler(this);
        setContentView(R.layout.activity_camera);
        initContext(this);
        initAlertDilog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mCamera.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mCamera.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mCamera.resume();
        // System.gc() only asks the runtime to collect and guarantees nothing.
        System.gc() ;
    }

}
