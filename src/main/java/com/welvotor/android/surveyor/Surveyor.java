/*
 * Main measuring screen, combining a camera preview surface, a GL overlay and the shared measure
 * manager. It uses two separate kinds of mode. Touch handlers (touch, cross-hair, timer) are
 * picked by an int through setMode and receive touch and key-down events. Lifecycle modes (slider,
 * distance input) are switched by setActiveMode, which stops the old one before starting the new
 * one. onCreate builds everything in order: settings, landscape-normalized screen size, camera and
 * scene controllers, preview, then modes. The chosen touch mode is saved on stop, the overlay
 * pauses while menus are open, and the activity finishes whenever it stops.
 */
package com.welvotor.android.surveyor;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brararia.common.dialog.AlertActivity;
import com.brararia.common.filter.ErrorReportListener;
import com.brararia.common.units.UnitManager;
import com.welvotor.android.surveyor.modes.AimMode;
import com.welvotor.android.surveyor.modes.DistanceInputHandler;
import com.welvotor.android.surveyor.modes.ModeLifecycle;
import com.welvotor.android.surveyor.modes.TimerMode;
import com.welvotor.android.surveyor.modes.TouchHandler;
import com.welvotor.android.surveyor.modes.TouchMode;
import com.welvotor.android.surveyor.modes.SliderMode;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.util.Initializer;
import com.welvotor.android.surveyor.ui.FovControl;
import com.welvotor.android.surveyor.ui.HeightSlider;
import com.welvotor.android.surveyor.ui.ModeTab;
import com.welvotor.android.surveyor.ui.OptionalTextView;
import com.saomiaoceju.hyr.R;

public class Surveyor extends AlertActivity {
    /**
     * These constants match cases 1 and 2 in setMode, and case 0 is the touch mode; they are
     * public static but not final.
     */
    public static int MODE_CROSS_HAIR = 1;
    public static int MODE_TIMER = 2;
    private AdController ads;
    private Toast toast;
    /**
     * Index of the current touch handler, from 0 to 2, saved as "OperateMode" in onStop.
     */
    protected int mode;
    TouchHandler touchMode;
    TouchHandler crossHairMode;
    TouchHandler timerMode;
    /**
     * The handler that receives touch and key-down events; it is null until the first setMode.
     */
    TouchHandler currentMode;
    ModeLifecycle sliderMode;
    ModeLifecycle inputMode;
    /**
     * The lifecycle mode currently started; it is null only before the first setActiveMode.
     */
    ModeLifecycle activeMode;
    private GlSurfaceController overlay;
    private CamController camController;
    private CameraController cameraController;
    MeasureManager measureManager;
    private FrameLayout mainFrame;
    UnitManager unitManager;
    private SettingsStore prefs;
    private SurfaceView camSurface;
    CameraPreview cameraPreview;
    private Camera camera;
    OverlayRenderer overlayRenderer;
    /**
     * After onCreate, screenWidth is always at least screenHeight, because portrait metrics are
     * swapped into landscape.
     */
    private int screenWidth;
    private int screenHeight;
    Handler handler = new ScreenshotResultHandler(this);
    /**
     * Set in onStart and cleared at the end of onResume, so it is true only during a resume that
     * directly follows a start.
     */
    private boolean fromStart = false;
    View.OnClickListener screenshotClick = new ScreenshotClickListener(this);

    // Restores the screenshot button once a screenshot has been taken.
    static void showScreenshotButton(Surveyor surveyor) {
        surveyor.findViewById(R.id.btn_take_screenshot).setVisibility(View.VISIBLE);
        surveyor.findViewById(R.id.screenshot_progress).setVisibility(View.GONE);
    }

    /**
     * Stops the previous mode before starting the new one. The argument must be non-null. Passing
     * the current mode again stops it and starts it once more.
     */
    private void setActiveMode(ModeLifecycle mode) {
        if (this.activeMode != null) {
            this.activeMode.onStop();
        }
        this.activeMode = mode;
        this.activeMode.onStart();
    }

    /**
     * Created lazily on the application context and then reused. The same instance is handed to
     * every mode, so each new message replaces the text of the one already shown.
     */
    private Toast getToast() {
        if (this.toast == null) {
            this.toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return this.toast;
    }

    /**
     * The button swaps for a progress indicator before the capture runs on a separate thread;
     * showScreenshotButton swaps them back.
     */
    final void takeScreenshot() {
        findViewById(R.id.btn_take_screenshot).setVisibility(View.GONE);
        findViewById(R.id.screenshot_progress).setVisibility(View.VISIBLE);
        new Thread(new ScreenshotRunnable(this)).start();
    }

    public final void showSliderMode() {
        setActiveMode(this.sliderMode);
    }

    /**
     * The old handler is hidden before the switch. Any value other than 0, 1 or 2 leaves the
     * previous handler selected and shows it again.
     */
    protected final void setMode(int mode) {
        if (this.currentMode != null) {
            this.currentMode.hide();
        }
        this.mode = mode;
        switch (mode) {
            case 0:
                this.currentMode = this.touchMode;
                break;
            case 1:
                this.currentMode = this.crossHairMode;
                break;
            case 2:
                this.currentMode = this.timerMode;
                break;
        }
        this.currentMode.show();
    }

    protected final void showToast(String text) {
        getToast().setText(text);
        getToast().show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled here; all other actions go straight to super.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        // The current mode sees every key-down, including keys that fall through to super.
        this.currentMode.onKeyEvent(event);
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Each D-pad press moves the measure point one unit along an axis; for example,
                // DPAD_LEFT gives rotatePoint(-1, 0) and DPAD_UP gives (0, -1).
                this.measureManager.rotatePoint(0.0f, -1.0f);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                this.measureManager.rotatePoint(0.0f, 1.0f);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                this.measureManager.rotatePoint(-1.0f, 0.0f);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                this.measureManager.rotatePoint(1.0f, 0.0f);
                break;
            case KeyEvent.KEYCODE_CAMERA:
                takeScreenshot();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                Starter.openGuide(this);
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        // Keys matched above are consumed, and super does not see them.
        return true;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        // Paired with onMenuOpened, which pauses the overlay while a menu is showing.
        this.overlay.onResume();
        super.onContextMenuClosed(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Initializer.init(this);
        // The SDK string is parsed to an int for the pre-Eclair check further down.
        int sdk = Integer.parseInt(Build.VERSION.SDK);
        this.prefs = ((SurveyorApp) getApplication()).getPrefs();
        this.unitManager = ((SurveyorApp) getApplication()).getUnitManager();
        setContentView(R.layout.ui);
        setTitle(((SurveyorApp) getApplication()).getVersionLabel());
        this.mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        Log.i("window", "size " + this.screenWidth + "x" + this.screenHeight + " " + displayMetrics.scaledDensity + " " + displayMetrics.density);
        // Normalizes to landscape; for example, 480x800 metrics become width 800 and height 480.
        if (this.screenHeight > this.screenWidth) {
            int oldWidth = this.screenWidth;
            this.screenWidth = this.screenHeight;
            this.screenHeight = oldWidth;
        }
        Log.i("window", "size " + this.screenWidth + "x" + this.screenHeight);
        this.camSurface = (SurfaceView) findViewById(R.id.camSurface);
        this.camController = new CamController(this);
        this.cameraController = CameraController.attachSettings(this.prefs);
        // The viewport uses the swapped landscape size, the same size later given to the overlay
        // renderer.
        this.cameraController.setViewport(this.screenWidth, this.screenHeight);
        this.cameraController.setListener(new HeightSliderListener(this));
        this.measureManager = MeasureManager.getInstance();
        // The scene controller is set on the measure manager before init, and the overlay and
        // renderer below share the same controller.
        this.measureManager.setScene(this.camController);
        this.measureManager.init();
        this.overlay = new GlSurfaceController(this, this.mainFrame, this.camController);
        try {
            this.cameraPreview = new CameraPreview();
            Camera.Size previewSize = this.cameraPreview.chooseSize(this.screenWidth, this.screenHeight);
            // k is the largest scale that fits the preview on screen while keeping its aspect
            // ratio. For an 800x480 screen and a 640x480 preview, k = min(1.25, 1.0) = 1.0, so the
            // centered surface is 640x480.
            double k = Math.min((double) this.screenWidth / previewSize.width, (double) this.screenHeight / previewSize.height);
            int w = (int) (previewSize.width * k);
            int h = (int) (previewSize.height * k);
            this.camSurface.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
            Log.i("cam", "preview " + previewSize.width + "x" + previewSize.height + " surface " + w + "x" + h);
            // The renderer gets both the full screen size and the surface size, because the two
            // can differ after scaling.
            this.overlayRenderer = new OverlayRenderer(this.screenWidth, this.screenHeight, w, h);
            this.overlayRenderer.setCamera(this.cameraPreview);
            this.overlayRenderer.setScene(this.camController);
            this.overlayRenderer.setShotReceiver(new ImageSaver(this));
            SurfaceHolder surfaceHolder = this.camSurface.getHolder();
            surfaceHolder.addCallback(this.cameraPreview);
            // Push buffers are needed for camera preview surfaces on older Android versions; newer
            // versions ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            findViewById(R.id.btn_take_screenshot).setOnClickListener(this.screenshotClick);
            if (sdk < Build.VERSION_CODES.ECLAIR) {
                this.camSurface.bringToFront();
            }
        } catch (Exception exception) {
            if (this.camera != null) {
                this.camera.release();
            }
            this.camera = null;
            showCameraFailedDialog(new ErrorReportListener(exception, this), new FinishClickListener(this));
        }
        // Raised after the surfaces are set up so the info view stays on top of them.
        findViewById(R.id.info).bringToFront();
        this.ads = new AdController((ViewGroup) findViewById(R.id.ad_area));
        this.ads.showAd();
        new FovControl(findViewById(R.id.btn_fov));
        OptionalTextView tip = new OptionalTextView((TextView) findViewById(R.id.tipText));
        this.touchMode = new TouchMode(this.measureManager, this.camController, tip, getToast());
        // Each touch handler is hidden once built, so only the one chosen by setMode below is
        // visible.
        this.touchMode.hide();
        // The cross-hair is centered on the landscape screen using integer division; for example,
        // 800x480 gives (400, 240).
        this.crossHairMode = new AimMode(this.measureManager, this.camController, tip, getToast(), findViewById(R.id.cross_hair), (float) (this.screenWidth / 2), (float) (this.screenHeight / 2));
        this.crossHairMode.hide();
        this.timerMode = new TimerMode(this.measureManager, this.camController, tip, getToast(), findViewById(R.id.cross_hair), (float) (this.screenWidth / 2), (float) (this.screenHeight / 2), (TextView) findViewById(R.id.timer));
        this.timerMode.hide();
        // Restores the saved touch mode, and the mode tab is then set to the same index.
        setMode(this.prefs.getOperateMode());
        ((ModeTab) findViewById(R.id.mode_tab)).selectTab(this.mode);
        ((ModeTab) findViewById(R.id.mode_tab)).setTabListener(new ModeTabListener(this));
        this.sliderMode = new SliderMode(this, this.overlay, this.measureManager, this.camController, this.unitManager, getToast(), (TextView) findViewById(R.id.resultText), tip, (HeightSlider) findViewById(R.id.heightSlider), findViewById(R.id.btn_take_screenshot));
        this.inputMode = new DistanceInputHandler(this, this.measureManager, getToast(), tip, (Button) findViewById(R.id.btn_input));
        // The "CalcMode" extra, set through Starter.openSurveyor, starts the distance input mode;
        // otherwise the slider mode starts.
        if (getIntent().getBooleanExtra("CalcMode", false)) {
            setActiveMode(this.inputMode);
        } else {
            setActiveMode(this.sliderMode);
        }
        findViewById(R.id.get_pro).setOnClickListener(new GetProClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_clear:
                this.measureManager.clear();
                break;
            case R.id.item_restore:
                // Restore sets the altitude to 1.37f, the same standing default HeightSelection
                // offers, and the field of view to the controller's default.
                this.cameraController.setAltitude(1.37f);
                this.cameraController.setFov(CameraController.defaultFov);
                break;
            case R.id.item_faq:
                Starter.openFaq(this);
                break;
            case R.id.item_guide:
                Starter.openGuide(this);
                break;
            case R.id.item_about:
                Starter.openAbout(this);
                break;
        }
        // Handled items still fall through to super, and its result is returned.
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The overlay stays paused until onOptionsMenuClosed or onContextMenuClosed resumes it.
        this.overlay.onPause();
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        this.overlay.onResume();
        super.onOptionsMenuClosed(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Surveyor", "onPause");
        this.overlay.onPause();
        // Camera settings are saved and the sensor backend is stopped on every pause; onResume
        // restarts the sensors.
        this.cameraController.saveSettings();
        ((SurveyorApp) getApplication()).getSensorBackend().stop();
        ((SurveyorApp) getApplication()).trackPage("/surveyor/exit");
    }

    @Override
    protected void onResume() {
        ((SurveyorApp) getApplication()).trackPage("/surveyor");
        // The info view is raised again only on a resume that does not follow onStart.
        if (!this.fromStart) {
            findViewById(R.id.info).bringToFront();
        }
        // super.onResume runs before the overlay resumes and the sensors restart.
        super.onResume();
        this.overlay.onResume();
        ((SurveyorApp) getApplication()).getSensorBackend().start();
        this.fromStart = false;
    }

    @Override
    protected void onStart() {
        Log.i("Surveyor", "onStart");
        this.fromStart = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.i("Surveyor", "onStop");
        // The touch mode index is saved here, and onCreate restores it through the preferences.
        this.prefs.putInt("OperateMode", this.mode);
        if (this.cameraPreview != null) {
            // The preview is released on stop, and it is null here if camera setup failed in
            // onCreate.
            this.cameraPreview.release();
        }
        ((SurveyorApp) getApplication()).saveUnitSettings();
        super.onStop();
        // Finishing on every stop means leaving this screen ends it; returning builds a fresh
        // instance, as the back key in AboutDialog does.
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The current touch mode sees every event first, and super's result is returned.
        this.currentMode.handleTouch(event);
        return super.onTouchEvent(event);
    }
}
