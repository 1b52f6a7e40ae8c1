package com.welvotor.android.surveyor;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.welvotor.android.surveyor.modes.UnitSelector;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.util.Initializer;
import com.welvotor.android.surveyor.ui.FovControl;
import com.welvotor.android.surveyor.ui.HeightSlider;
import com.welvotor.android.surveyor.ui.ModeTab;
import com.welvotor.android.surveyor.ui.OptionalTextView;
import com.saomiaoceju.hyr.R;

/**
 * Main measuring screen: camera preview, overlay, touch and aim modes, and the slider or input
 * controls.
 */
public class Surveyor extends AlertActivity {
    public static int MODE_CROSS_HAIR = 1;
    public static int MODE_TIMER = 2;
    private AdController ads;
    private Toast toast;
    protected int mode;
    TouchHandler standMode;
    TouchHandler crossHairMode;
    TouchHandler timerMode;
    TouchHandler currentMode;
    ModeLifecycle sliderMode;
    ModeLifecycle inputMode;
    ModeLifecycle activeMode;
    private GlSurfaceController overlay;
    private CamController camController;
    private CameraController sensorHub;
    MeasureManager cursor;
    private FrameLayout mainFrame;
    UnitManager settingsStore;
    private SettingsStore prefs;
    private SurfaceView camSurface;
    CameraPreview cameraHelper;
    private Camera camera;
    OverlayRenderer previewScaler;
    private int screenWidth;
    private int screenHeight;
    Handler handler = new MeasureResultHandler(this);
    private boolean fromStart = false;
    View.OnClickListener screenshotClick = new ActionClickListener(this);

    // Restores the screenshot button once a screenshot has been taken.
    static void showScreenshotButton(Surveyor surveyor) {
        surveyor.findViewById(R.id.btn_take_screenshot).setVisibility(View.VISIBLE);
        surveyor.findViewById(R.id.screenshot_progress).setVisibility(View.GONE);
    }

    /**
     * Stops the old mode before starting the new one, so only one is ever active; mode must not be
     * null.
     */
    private void setActiveMode(ModeLifecycle mode) {
        if (this.activeMode != null) {
            this.activeMode.onStop();
        }
        this.activeMode = mode;
        this.activeMode.onStart();
    }

    /**
     * One toast is reused, so a new message replaces the one on screen instead of queueing behind
     * it.
     */
    private Toast getToast() {
        if (this.toast == null) {
            this.toast = Toast.makeText(getApplicationContext(), "", 0);
            this.toast.setGravity(17, 0, 0);
        }
        return this.toast;
    }

    final void takeScreenshot() {
        // The button stays hidden until showScreenshotButton restores it.
        findViewById(R.id.btn_take_screenshot).setVisibility(View.GONE);
        findViewById(R.id.screenshot_progress).setVisibility(View.VISIBLE);
        // The capture runs off the UI thread.
        new Thread(new SurveyorRunnable(this)).start();
    }

    public final void showSliderMode() {
        setActiveMode(this.sliderMode);
    }

    /**
     * Hides the old touch handler before showing the new one. Values other than 0, 1 and 2 keep
     * the previous handler, so one must already be set.
     */
    protected final void setMode(int mode) {
        if (this.currentMode != null) {
            this.currentMode.hide();
        }
        this.mode = mode;
        switch (mode) {
            case 0:
                this.currentMode = this.standMode;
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
        // Only action value 0 is handled here; all other actions go straight to super.
        if (event.getAction() != 0) {
            return super.dispatchKeyEvent(event);
        }
        // The current mode sees every such key before the switch, including keys that are then
        // passed on to super.
        this.currentMode.onKeyEvent(event);
        switch (event.getKeyCode()) {
            case 19:
                // Each arrow-style key nudges the point by one unit along a single axis.
                this.cursor.rotatePoint(0.0f, -1.0f);
                break;
            case 20:
                this.cursor.rotatePoint(0.0f, 1.0f);
                break;
            case 21:
                this.cursor.rotatePoint(-1.0f, 0.0f);
                break;
            case 22:
                this.cursor.rotatePoint(1.0f, 0.0f);
                break;
            case 27:
                takeScreenshot();
                break;
            case 84:
                Starter.openGuide(this);
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        // The overlay is paused while a menu is open, so every menu close has to resume it.
        this.overlay.onResume();
        super.onContextMenuClosed(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Initializer.init(this);
        // Build.VERSION.SDK is a numeric string; it is parsed once for the check below.
        int sdk = Integer.parseInt(Build.VERSION.SDK);
        this.prefs = ((SurveyorApp) getApplication()).getPrefs();
        this.settingsStore = ((SurveyorApp) getApplication()).getMeasurer();
        setContentView(R.layout.ui);
        setTitle(((SurveyorApp) getApplication()).getVersionLabel());
        this.mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        Log.i("window", "size " + this.screenWidth + "x" + this.screenHeight + " " + displayMetrics.scaledDensity + " " + displayMetrics.density);
        // Width is forced to be the longer side: 480x800 becomes 800x480, which matches the
        // landscape layout.
        if (this.screenHeight > this.screenWidth) {
            int heightPixels = this.screenWidth;
            this.screenWidth = this.screenHeight;
            this.screenHeight = heightPixels;
        }
        Log.i("window", "size " + this.screenWidth + "x" + this.screenHeight);
        this.camSurface = (SurfaceView) findViewById(R.id.camSurface);
        this.camController = new CamController(this);
        // Created from the stored prefs, so earlier saved values come back; onPause writes them
        // again.
        this.sensorHub = CameraController.attachTelemetry(this.prefs);
        this.sensorHub.setViewport(this.screenWidth, this.screenHeight);
        this.sensorHub.setListener(new HeightSliderListener(this));
        this.cursor = MeasureManager.getInstance();
        this.cursor.setScene(this.camController);
        // The scene must be set before init.
        this.cursor.init();
        this.overlay = new GlSurfaceController(this, this.mainFrame, this.camController);
        try {
            this.cameraHelper = new CameraPreview();
            Camera.Size previewSize = this.cameraHelper.chooseSize(this.screenWidth, this.screenHeight);
            // Fits the preview inside the screen and keeps its aspect ratio: an 800x480 screen
            // with a 320x240 preview gives k = min(2.5, 2.0) = 2.0, so the surface is 640x480.
            double k = Math.min(((double) this.screenWidth) / ((double) previewSize.width), ((double) this.screenHeight) / ((double) previewSize.height));
            int w = (int) (((double) previewSize.width) * k);
            int h = (int) (((double) previewSize.height) * k);
            this.camSurface.setLayoutParams(new FrameLayout.LayoutParams(w, h, 17));
            Log.i("cam", "preview " + previewSize.width + "x" + previewSize.height + " surface " + w + "x" + h);
            // Gets both screen and surface sizes so that overlay points can be mapped between
            // them.
            this.previewScaler = new OverlayRenderer(this.screenWidth, this.screenHeight, w, h);
            this.previewScaler.setCamera(this.cameraHelper);
            this.previewScaler.setScene(this.camController);
            this.previewScaler.setShotReceiver(new ImageSaver(this));
            SurfaceHolder surfaceHolder = this.camSurface.getHolder();
            surfaceHolder.addCallback(this.cameraHelper);
            surfaceHolder.setType(3);
            findViewById(R.id.btn_take_screenshot).setOnClickListener(this.screenshotClick);
            // On the older platform levels the surface is raised so the preview is not hidden
            // behind the other views.
            if (sdk < 5) {
                this.camSurface.bringToFront();
            }
        } catch (Exception exception) {
            if (this.camera != null) {
                this.camera.release();
            }
            this.camera = null;
            // Setup of the controls below continues after a preview failure; the dialog offers an
            // error report or a finish.
            showCameraFailedDialog(new ErrorReportListener(exception, this), new FinishClickListener(this));
        }
        // Keeps the info view on top of the camera surface.
        findViewById(R.id.info).bringToFront();
        this.ads = new AdController((ViewGroup) findViewById(R.id.ad_area));
        this.ads.showAd();
        new FovControl(findViewById(R.id.btn_fov));
        OptionalTextView tip = new OptionalTextView((TextView) findViewById(R.id.tipText));
        this.standMode = new TouchMode(this.cursor, this.camController, tip, getToast());
        this.standMode.hide();
        // The crosshair sits at the screen centre, using integer division: 801/2 gives 400.
        this.crossHairMode = new AimMode(this.cursor, this.camController, tip, getToast(), findViewById(R.id.cross_hair), (float) (this.screenWidth / 2), (float) (this.screenHeight / 2));
        this.crossHairMode.hide();
        this.timerMode = new TimerMode(this.cursor, this.camController, tip, getToast(), findViewById(R.id.cross_hair), (float) (this.screenWidth / 2), (float) (this.screenHeight / 2), (TextView) findViewById(R.id.timer));
        this.timerMode.hide();
        // Restores the last mode that onStop saved, and the tab is synced to it afterwards.
        setMode(this.prefs.getOperateMode());
        ((ModeTab) findViewById(R.id.mode_tab)).selectTab(this.mode);
        ((ModeTab) findViewById(R.id.mode_tab)).setTabListener(new UnitListener(this));
        this.sliderMode = new UnitSelector(this, this.overlay, this.cursor, this.camController, this.settingsStore, getToast(), (TextView) findViewById(R.id.resultText), tip, (HeightSlider) findViewById(R.id.heightSlider), findViewById(R.id.btn_take_screenshot));
        this.inputMode = new DistanceInputHandler(this, this.cursor, getToast(), tip, (Button) findViewById(R.id.btn_input));
        // The intent extra decides the starting mode; without it, slider mode is used.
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
                this.cursor.clear();
                break;
            case R.id.item_restore:
                // Restore resets the altitude to the same 1.37 used as the standing preset, and
                // sets the default field of view.
                this.sensorHub.setAltitude(1.37f);
                this.sensorHub.setFov(CameraController.defaultFov);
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
        // The selection always also reaches super, even for items handled here.
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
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
        // Sensor state is saved before the backend is stopped.
        this.sensorHub.saveToTelemetry();
        ((SurveyorApp) getApplication()).getSensorBackend().stop();
        ((SurveyorApp) getApplication()).trackPage("/surveyor/exit");
    }

    @Override
    protected void onResume() {
        ((SurveyorApp) getApplication()).trackPage("/surveyor");
        // fromStart is true only when onStart ran just before, so a plain pause and resume brings
        // info to the front again.
        if (!this.fromStart) {
            findViewById(R.id.info).bringToFront();
        }
        super.onResume();
        this.overlay.onResume();
        ((SurveyorApp) getApplication()).getSensorBackend().start();
        // Cleared so the next resume without onStart is seen as a plain resume.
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
        // Saves the mode for the next onCreate.
        this.prefs.putInt("OperateMode", this.mode);
        if (this.cameraHelper != null) {
            this.cameraHelper.release();
        }
        ((SurveyorApp) getApplication()).saveUnitSettings();
        super.onStop();
        // Always finishes on stop, so leaving the screen discards it instead of keeping it in the
        // background.
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The current mode sees every touch; super still receives it afterwards.
        this.currentMode.handleTouch(event);
        return super.onTouchEvent(event);
    }
}
