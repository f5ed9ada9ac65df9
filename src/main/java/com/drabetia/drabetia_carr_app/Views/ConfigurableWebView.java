/*
 * WebView subclass that renders with layer type 1 and appends a token to its user agent. It
 * installs a CallbackWebViewClient built from a WebPageCallback and keeps a redraw runnable that
 * it can fire immediately and on a delay schedule. While loaded is false and pendingRedraw is
 * true, each onDraw queues one more delayed redraw; isLoaded reports the loaded flag.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class ConfigurableWebView extends WebView
{
    boolean loaded;
    private Handler handler;
    boolean pendingRedraw;
    private Runnable redrawTask;

    public static String getCacheDir()
    {
        // getDir creates the app-private webviewCache directory with mode 0 if it is missing; this
        // returns its absolute path.
        return MainActivity.getAppContext().getDir("webviewCache", 0).getAbsolutePath();
    }

    public ConfigurableWebView(Context context)
    {
        // Chains with no attributes, no callback and shouldLoadAccount false.
        this(context, null, null, false);
    }

    public ConfigurableWebView(Context context, WebPageCallback webClient, boolean shouldLoadAccount)
    {
        this(context, null, webClient, shouldLoadAccount);
    }

    public ConfigurableWebView(Context context, AttributeSet attrs, WebPageCallback webClient, boolean shouldLoadAccount)
    {
        super(context, attrs);
        loaded = false;
        handler = new Handler();
        pendingRedraw = false;
        redrawTask = new InvalidateRunnable(this);
        setLayerType(1, null);
        pendingRedraw = false;
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " androidWebview");
        setWebClient(webClient);
        if(pendingRedraw && shouldLoadAccount)
            setOnTouchListener(new ScrollTouchListener(this));
    }

    /**
     * Optionally runs redrawTask at once, then posts it coundOfItterations times at multiples of
     * msDelay. For (true, 3, 100) it runs now and again at 100, 200 and 300 ms. A count of 0 or
     * less posts nothing.
     */
    final void scheduleRedraw(boolean redrawImmediately, int coundOfItterations, int msDelay)
    {
        if(redrawImmediately)
            redrawTask.run();
        for(int i = 1; i <= coundOfItterations; i++)
            handler.postDelayed(redrawTask, i * msDelay);

    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public InputConnection onCreateInputConnection(EditorInfo fields_id)
    {
        InputConnection inputconnection = super.onCreateInputConnection(fields_id);
        // Clears the bits in 0xff0 of the editor's inputType and sets 0xe0. For example, 0x21
        // becomes 0x01 and then 0xe1.
        fields_id.inputType = fields_id.inputType & ~0xff0 | 0xe0;
        return inputconnection;
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Each draw in this state posts one more run of redrawTask 200 ms later.
        if(!loaded && pendingRedraw)
            scheduleRedraw(false, 1, 200);
    }

    protected void onScrollChanged(int x, int y, int oldX, int oldY)
    {
        super.onScrollChanged(x, y, oldX, oldY);
    }

    public void setWebClient(WebPageCallback webClient)
    {
        setWebViewClient(new CallbackWebViewClient(this, webClient));
    }

}
