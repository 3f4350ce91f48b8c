/*
 * prepare flips the torch on each call and tracks the state in the on field. From API 23 it sets
 * torch mode through CameraManager on the first camera that reports a flash. Older releases open a
 * Camera, put it in torch mode and start preview, and keep that Camera until the next call
 * releases it. prepare is synchronized so two toggles can't interleave.
 */
package app.guide;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * The camera torch. prepare() switches it over: on when it is off, off when it is on.
 */
public class FlashLightManager {

    private static FlashLightManager instance;
    private final Context context;
    private boolean on = false;
    private Camera camera;

    private FlashLightManager(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized FlashLightManager getInstance(Context ctx) {
        // A new application context (a new process) gets a new instance.
        if (instance == null || instance.context != ctx.getApplicationContext()) {
            instance = new FlashLightManager(ctx);
        }
        return instance;
    }

    public boolean isOn() {
        return on;
    }

    public synchronized void prepare() {
        // The field changes only after the switch succeeds, so after a failure on keeps its old
        // value and the next call tries the same direction again.
        boolean want = !on;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                setTorch(want);
            } else if (want) {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            } else if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            on = want;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(23)
    private void setTorch(boolean enable) throws Exception {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        for (String id : manager.getCameraIdList()) {
            Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (Boolean.TRUE.equals(flash)) {
                manager.setTorchMode(id, enable);
                return;
            }
        }
        // This exception reaches prepare's catch and leaves on unchanged.
        throw new IllegalStateException("no camera with a flash");
    }
}
