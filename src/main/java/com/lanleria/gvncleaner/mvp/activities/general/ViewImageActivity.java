/*
 * Displays one remote image through the shared ImageLoader, which GVNApplication configures in its
 * onCreate. The image view is found in injectViews and filled in initData.
 */
package com.lanleria.gvncleaner.mvp.activities.general;

import android.os.Bundle;
import android.widget.ImageView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.manager.Constants;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the full image whose URL transitData holds under TRANSIT_DATA_IMAGE_URL; back closes it.
 */
public class ViewImageActivity extends SwipeBackActivity {
    ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        ivImage = (ImageView) findViewById(R.id.ivImage);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a URL the image view stays empty. A non-String value under the key throws
        // ClassCastException.
        if (transitData != null && transitData.get(Constants.TRANSIT_DATA_IMAGE_URL) != null) {
            ImageLoader.getInstance().displayImage((String) transitData.get(Constants.TRANSIT_DATA_IMAGE_URL), ivImage);
        }
    }
}
