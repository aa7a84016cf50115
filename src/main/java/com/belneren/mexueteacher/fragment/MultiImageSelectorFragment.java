/*
 * Runs a picture grid whose first cell is the camera, so grid position p maps to images.get(p -
 * 1). The media store is read on a worker thread and handed back to the main thread through
 * handler, where images is replaced and the adapter refreshed. Taps edit selectedPaths, whose
 * order gives the numbers drawn on the cells, and each change goes to the listener. The camera and
 * preview screens report back through onActivityResult under their own request codes. The listener
 * should be set before the view is created, since onCreateView already calls it and every call is
 * skipped while it is null.
 */
package com.belneren.mexueteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.PicEditActivity;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.util.ImageUtils;
import com.belneren.mexueteacher.util.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of MultiImageSelectorActivity: the camera first, then the device's pictures
 * (the media store), newest first. With a maximum of one a tap picks the picture at once; else taps
 * select and unselect up to the maximum of the MultiImageSelectorBean ("imageSelectorBean"), and
 * "preview" shows the selection in PicEditActivity, where it can still change. A photo taken is
 * picked at once. What happens is told to the SelectorListener.
 */
public class MultiImageSelectorFragment extends Fragment {

    public interface SelectorListener {
        /** One picture picked (a photo taken, or a tap with a maximum of one). */
        void onImageSelected(File file);

        /** Whether the chosen files are already compressed copies; here they are the originals. */
        void setCompressImage(boolean compressImage);

        /**
         * Receives the fragment's own selectedPaths list, not a copy, after each toggle and after
         * a preview returns.
         */
        void onSelectionChanged(ArrayList<String> paths, int maxSelectedCount);

        /**
         * Sent only when the preview screen returns OK with isFinish set to true.
         */
        void onSelectionDone();
    }

    /**
     * These request codes let onActivityResult tell the camera result from the preview result.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PREVIEW = 101;
    /**
     * Used when no bean is passed in or when its maximum is zero or less.
     */
    private static final int DEFAULT_MAX_COUNT = 9;

    private SelectorListener mListener;
    private int maxSelectedCount = DEFAULT_MAX_COUNT;
    /**
     * Media store paths, shown after the camera cell and so one grid position later than their
     * index.
     */
    private final ArrayList<String> images = new ArrayList<String>();
    /**
     * Paths in the order they were picked; a cell's number is its index here plus one.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<String>();
    private ImageAdapter adapter;
    private File cameraFile;
    /**
     * Bound to the main looper so the loader thread can hand its result to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setSelectorListener(SelectorListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        MultiImageSelectorBean bean = arguments == null ? null : (MultiImageSelectorBean) arguments.getSerializable("imageSelectorBean");
        // A maximum of one switches to single-pick mode: taps report at once, and the preview
        // button and check marks are hidden.
        if (bean != null && bean.getMaxSelectedCount() > 0) {
            maxSelectedCount = bean.getMaxSelectedCount();
        }
        View view = inflater.inflate(R.layout.fragment_multi_image_selector, container, false);
        GridView grid = (GridView) view.findViewById(R.id.mis_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the camera cell; every other position is offset by one into
                // images.
                if (position == 0) {
                    takePhoto();
                } else {
                    onImageTapped(images.get(position - 1));
                }
            }
        });
        View preview = view.findViewById(R.id.mis_preview);
        // Only multi-select has a selection to preview.
        preview.setVisibility(maxSelectedCount > 1 ? View.VISIBLE : View.GONE);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview();
            }
        });
        if (mListener != null) {
            mListener.setCompressImage(false);
        }
        // Started after the adapter exists, because the posted result calls
        // adapter.notifyDataSetChanged.
        loadImages();
        return view;
    }

    /**
     * Reads the pictures of the media store off the main thread; paths whose file is gone are
     * left out.
     */
    private void loadImages() {
        // Read here on the main thread and captured for the worker.
        final Activity activity = getActivity();
        new Thread() {
            @Override
            public void run() {
                final List<String> found = ImageUtils.mediaStoreImages(activity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced only on the main thread, so the adapter never sees
                        // it change from another thread. A later load replaces the list rather
                        // than appending to it.
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    private void onImageTapped(String path) {
        // Single-pick mode keeps no selection and does not refresh the grid.
        if (maxSelectedCount == 1) {
            if (mListener != null) {
                mListener.onImageSelected(new File(path));
            }
            return;
        }
        // A second tap unselects, and later picks move up one number. For example, A, B and C
        // shown as 1, 2 and 3 become B as 1 and C as 2 once A is removed.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            // The limit is checked only for new picks. At 9 of 9 by default a tap still unselects,
            // while a tenth pick shows the toast and changes nothing.
            if (selectedPaths.size() >= maxSelectedCount) {
                ToastUtils2.showToastText(String.format(getString(R.string.mis_max_count), maxSelectedCount));
                return;
            }
            selectedPaths.add(path);
        }
        adapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSelectionChanged(selectedPaths, maxSelectedCount);
        }
    }

    /**
     * The camera writes the photo into a file of the app's picture folder.
     */
    private void takePhoto() {
        // The external pictures folder can be null when that storage is unavailable, and the
        // internal files folder is used instead.
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getActivity().getFilesDir();
        }
        dir.mkdirs();
        // The current time in milliseconds names the file, so each photo request gets its own
        // file.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * PicEditActivity reads the pictures from the "native_pic_file_url" preference, the selected
     * ones marked with its SELECTED_SUFFIX.
     */
    private void preview() {
        // With nothing selected, the preview does not open.
        if (selectedPaths.size() == 0) {
            return;
        }
        StringBuilder urls = new StringBuilder();
        // Two picks, a.jpg and b.jpg, give a.jpg plus the suffix, a comma, then b.jpg plus the
        // suffix.
        for (String path : selectedPaths) {
            if (urls.length() > 0) {
                urls.append(",");
            }
            urls.append(path).append(PicEditActivity.SELECTED_SUFFIX);
        }
        SharedPreferenceUtil.putString(SharedPreferenceUtil.NATIVEPICFILEURL, urls.toString());
        // The result comes back to onActivityResult under REQUEST_PREVIEW.
        startActivityForResult(PicEditActivity.createIntent(getActivity(), new ArrayList<PicShowBean>(), 0, maxSelectedCount, true), REQUEST_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or preview leaves the selection as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // Only a photo file that exists on disk is reported.
            if (cameraFile != null && cameraFile.exists() && mListener != null) {
                mListener.onImageSelected(cameraFile);
            }
        } else if (requestCode == REQUEST_PREVIEW && data != null) {
            // The returned list replaces the selection in its own order; a missing list clears it.
            ArrayList<PicShowBean> pics = (ArrayList<PicShowBean>) data.getSerializableExtra("selectedPics");
            selectedPaths.clear();
            if (pics != null) {
                for (PicShowBean pic : pics) {
                    selectedPaths.add(pic.getImgUrl());
                }
            }
            adapter.notifyDataSetChanged();
            if (mListener != null) {
                mListener.onSelectionChanged(selectedPaths, maxSelectedCount);
                // Done is sent after the changed selection, so the listener already holds the
                // final paths.
                if (data.getBooleanExtra("isFinish", false)) {
                    mListener.onSelectionDone();
                }
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // There is one cell more than there are pictures, so an empty media store still shows
            // the camera cell.
            return images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : images.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so both branches reset the image, check state, text and
            // visibility left over from another position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_image, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.mis_image);
            TextView check = (TextView) convertView.findViewById(R.id.mis_check);
            if (position == 0) {
                image.setImageDrawable(null);
                check.setText(R.string.mis_take_photo);
                check.setSelected(false);
                check.setVisibility(View.VISIBLE);
            } else {
                String path = images.get(position - 1);
                image.setImageBitmap(ImageUtils.decodeSampledBitmap(path, 240));
                boolean selected = selectedPaths.contains(path);
                check.setSelected(selected);
                check.setText(selected ? String.valueOf(selectedPaths.indexOf(path) + 1) : "");
                // Check marks show only when more than one picture can be picked.
                check.setVisibility(maxSelectedCount > 1 ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
    }
}
