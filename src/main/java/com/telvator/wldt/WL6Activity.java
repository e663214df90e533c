/*
 * A game-specific activity built on GameActivity. It loads the native libraries when the class is
 * initialised, inflates a newsletter button into a given layout, decides whether this is the full
 * version from the package name, and reads a default purchase product ID from a raw JSON resource,
 * caching it after a successful read.
 */
package com.telvator.wldt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.engine.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class WL6Activity extends GameActivity {
    private String mProductID;

    static {
        // bass is loaded before WL6, so it is already in the process when WL6 loads. A load
        // failure throws UnsatisfiedLinkError during class initialisation.
        System.loadLibrary("bass");
        System.loadLibrary("WL6");
    }

    public WL6Activity() {
        this.mProductID = "";
    }

    @Override
    public Button createNewsletterButton(RelativeLayout parentLayout) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with attachToRoot false and then added explicitly, so
        // parentLayout's layout parameters apply. The button is looked up inside the new view.
        View newsLayout = inflater.inflate(R.layout.bfg_news_btn, parentLayout, false);
        parentLayout.addView(newsLayout);
        return newsLayout.findViewById(R.id.newsletter_btn);
    }

    @Override
    public boolean isFullVersion() {
        String package_name = getPackageName();
        // With the application ID in BuildConfig, com.telvator.wldtgoogfree, this returns false.
        return package_name.contains("full");
    }

    @Override
    public String getProductID() {
        // An empty mProductID means "not loaded yet". If the read or parse fails, or the value is
        // empty, the resource is read again on the next call.
        if (this.mProductID.isEmpty()) {
            InputStream is = getResources().openRawResource(R.raw.bfg_first_launch_settings);
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            try {
                int nextByte = is.read();
                while (nextByte != -1) {
                    byteBuffer.write(nextByte);
                    nextByte = is.read();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // toString decodes the bytes with the platform default charset. A missing
                // iap_default_product_id key throws and is caught below, which leaves the ID
                // empty.
                JSONObject template = new JSONObject(byteBuffer.toString());
                this.mProductID = template.getString("iap_default_product_id");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            System.out.println("GameActivity : iap product id is " + this.mProductID);
        }
        return this.mProductID;
    }
}
