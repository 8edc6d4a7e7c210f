/*
 * Adapter that turns an array of image files into square, centre-cropped thumbnail views for a
 * Gallery, one per position. Each view decodes its file when it is asked for. The decode uses a
 * power-of-two sample size, so the bitmap held stays near the thumbnail's size instead of the
 * file's full size.
 */
package com.android.library.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows image files as thumbnails. Items carry Gallery.LayoutParams, as android.widget.Gallery
 * takes no other.
 */
public class FileImageAdapter extends BaseAdapter {
    private static final int THUMB_DP = 96;

    private final Context context;
    private final File[] files;
    private final int thumbSize;

    public FileImageAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
        // Converts 96 dp to pixels once. On a density of 2.0 each thumbnail side is 192 px.
        this.thumbSize = (int) (THUMB_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView. Its layout params and scale type
        // are set again on every call anyway.
        ImageView imageView = (convertView instanceof ImageView) ? (ImageView) convertView : new ImageView(context);
        imageView.setLayoutParams(new Gallery.LayoutParams(thumbSize, thumbSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Decode the picture scaled down to about the thumbnail's size
        String path = files[position].getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's width and height into outWidth and outHeight,
        // without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides stay at least the thumbnail size. For
        // example, a 4000x3000 file with a 192 px thumbnail stops at 8, giving a 500x375 bitmap,
        // because 16 would make the height 187.
        while (options.outWidth / (options.inSampleSize * 2) >= thumbSize
                && options.outHeight / (options.inSampleSize * 2) >= thumbSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels with the chosen sample size.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        return imageView;
    }
}
