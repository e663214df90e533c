/*
 * Builds the game's screen and relays Android lifecycle, input and system events to the engine
 * through NativeContext. onCreate lays out a GLView, a hidden single-line EditText and the
 * subclass's newsletter button. It then creates the NativeContext, links it to the view and hands
 * it the start values. The engine calls back through showSoftKb, hideSoftKb and purchase. The two
 * keyboard methods post their view work to the UI thread and record the state in volatile flags.
 * Subclasses supply the button, the full-version flag and the product ID.
 */
package com.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import store.BillingService;

/**
 * The game's screen: a GLView that the engine draws on, the newsletter button and a hidden text
 * field for the engine's text boxes. It hands its lifecycle and input on to the engine through
 * NativeContext.
 */
public abstract class GameActivity extends Activity {
    private GLView mGLView = null;
    private NativeContext mNativeContext = null;
    private EditText mEditText = null;
    /**
     * Set true only after the UI thread has shown the field and keyboard, and false after hiding
     * them. It is volatile because isSoftKbActive can read it from another thread.
     */
    private volatile boolean mSoftKbActive = false;
    /**
     * Written only by onWindowFocusChanged: true while the window lacks focus.
     */
    private volatile boolean mExternalPause = false;

    public abstract Button createNewsletterButton(RelativeLayout parentLayout);

    public abstract boolean isFullVersion();

    public abstract String getProductID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        mGLView = new GLView(this);
        layout.addView(mGLView);
        mEditText = new EditText(this);
        mEditText.setSingleLine();
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The field stays GONE until showSoftKb, so it takes no space and no touches while the
        // engine has no text box focused.
        mEditText.setVisibility(View.GONE);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change sends the whole current text, not just the difference. setText in
                // showSoftKb also fires this.
                mNativeContext.OnEditTextChanged(s.toString());
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions lets the field handle them itself.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                mNativeContext.OnDonePressed();
                return true;
            }
        });
        layout.addView(mEditText);
        // The button is added before setContentView, so it is part of the layout when the screen
        // is shown. Its return value is not kept.
        createNewsletterButton(layout);
        setContentView(layout);

        // The views must exist before the NativeContext is built, and it is handed to the view
        // here, before the window is attached and the surface can be created.
        mNativeContext = new NativeContext(mGLView, this);
        mGLView.mNativeContext = mNativeContext;
        SharedPreferences preferences = getSharedPreferences("game", Context.MODE_PRIVATE);
        // The flag is read before it is cleared, so the first run after install sees true and
        // every later run sees false. apply writes asynchronously.
        boolean firstLaunch = preferences.getBoolean("first_launch", true);
        preferences.edit().putBoolean("first_launch", false).apply();
        // Stays empty if the package lookup fails, so the engine still gets a string.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // orientation is the Configuration constant, for example 1 for portrait.
        mNativeContext.onCreate(getAssets(), new AndroidInfo(this), Build.VERSION.SDK_INT, getPackageCodePath(),
                getFilesDir().getAbsolutePath(), getCacheDir().getAbsolutePath(),
                getExternalFilesDir(null).getAbsolutePath(), Locale.getDefault().getLanguage(),
                getResources().getConfiguration().orientation, firstLaunch, versionName);
        // A URL in the launching intent is handled here once. Later ones arrive through
        // onNewIntent.
        openUrl(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mNativeContext.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL thread is paused and resumed together with the activity, so rendering stops while
        // the activity is not in the foreground.
        mGLView.onResume();
        mNativeContext.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        mNativeContext.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mNativeContext.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNativeContext.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish by itself. What back does is left
        // to the engine's onBackPressed.
        mNativeContext.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs instead of recreating the activity only for the configuration changes the
        // activity declares it handles.
        mNativeContext.onOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mNativeContext.onMemoryWarning();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launching one.
        setIntent(intent);
        openUrl(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mExternalPause = !hasFocus;
    }

    // Hands a URL that opened the game on to the engine, with the referrer's package as source.
    private void openUrl(Intent intent) {
        Uri url = intent.getData();
        if (url != null) {
            Uri referrer = getReferrer();
            mNativeContext.onOpenUrl(url.toString(), referrer == null ? "" : referrer.getHost());
        }
    }

    /** Asks the store for the product and hands its answer on to the engine. */
    public void purchase() {
        // The store's boolean answer goes straight to the engine, on whatever thread called
        // purchase.
        mNativeContext.onPurchaseStatus(BillingService.purchase(getProductID()));
    }

    /** For the engine: a text box of its own gained focus and shows text. */
    public void showSoftKb(final String text) {
        // The view work is posted because the engine may call from a thread other than the UI
        // thread. The flag is set last, after the field is visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditText.setText(text);
                mEditText.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
                // SHOW_IMPLICIT is only a request, so the system may choose not to show the
                // keyboard.
                getInputMethodManager().showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                mSoftKbActive = true;
            }
        });
    }

    /** For the engine: its text box lost focus. */
    public void hideSoftKb() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The window token comes from the field, which stays attached because it is only
                // hidden, never removed.
                getInputMethodManager().hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                mEditText.setVisibility(View.GONE);
                mSoftKbActive = false;
            }
        });
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public boolean isSoftKbActive() {
        return mSoftKbActive;
    }

    public boolean getExternalPause() {
        return mExternalPause;
    }
}
