package com.solreren.framework.image.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.solreren.framework.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's image picker: a grid of the pictures on the device (MediaStore); a tap on one returns
 * it to the caller's onActivityResult with {@link #REQUEST_IMAGE} and the extra
 * {@link #EXTRA_RESULT}, a one-path ArrayList of file paths.
 */
public class ImageSelectorActivity extends AppCompatActivity {

    public static final int REQUEST_IMAGE = 66;
    public static final String EXTRA_RESULT = "outputList";

    private final ArrayList<String> images = new ArrayList<>();

    /**
     * Opens the picker for a result. The callers ask for one picture (maxSelectNum 1, mode 2 =
     * single) and pass the camera, preview and crop wishes, one more flag and a crop ratio; this
     * plain picker takes them but only lists the gallery and returns the picked file as it is.
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean enableCamera,
                             boolean enablePreview, boolean enableCrop, boolean otherFlag,
                             int ratioX, int ratioY) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        findViewById(R.id.image_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadImages();
        GridView grid = findViewById(R.id.image_selector_grid);
        grid.setEmptyView(findViewById(R.id.image_selector_empty));
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picked = new ArrayList<>();
                picked.add(images.get(position));
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, picked));
                finish();
            }
        });
    }

    /** The file paths of the device's pictures, newest first. */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    images.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(ImageSelectorActivity.this);
                int size = getResources().getDimensionPixelSize(R.dimen.image_selector_item);
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Glide.with(ImageSelectorActivity.this).load(new File(images.get(position))).into(view);
            return view;
        }
    }
}
