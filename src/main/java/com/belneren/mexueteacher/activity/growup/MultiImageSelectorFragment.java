/*
 * Fills a grid with image paths read from the media store on a background thread, then posts them
 * through a main-looper Handler before the adapter sees them. onImageTapped handles taps: mode 0
 * reports the path at once, and mode 1 toggles it in selected, capped at maxCount. A photo is
 * taken by the camera app into a file and reported from onActivityResult. When the camera cell is
 * shown, grid positions are shifted by one, and the click listener, getItem and getView each apply
 * the same shift. The host activity must implement Callback, since onAttach casts it.
 */
package com.belneren.mexueteacher.activity.growup;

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
import android.widget.Toast;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the old pickers (MultiImageSelectorActivity, MultiImageSelectorH5Activity):
 * the device's pictures from the media store, newest first, after the camera when "show_camera"
 * is set. "select_count_mode" 0 picks one picture at a tap, 1 selects up to "max_select_count"
 * more pictures (the callers count the ones they already have). Every pick, selection and photo is told to the hosting activity,
 * which is the Callback.
 */
public class MultiImageSelectorFragment extends Fragment {

    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    private static final int REQUEST_CAMERA = 100;

    private Callback mCallback;
    private int maxCount;
    private int mode;
    private boolean showCamera;
    private final ArrayList<String> images = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private ImageAdapter adapter;
    private File cameraFile;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement Callback.
        mCallback = (Callback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the defaults apply; here the mode defaults to 1 (multi).
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        maxCount = args.getInt("max_select_count", 9);
        mode = args.getInt("select_count_mode", 1);
        showCamera = args.getBoolean("show_camera", true);
        View view = inflater.inflate(R.layout.fragment_multi_image_selector, container, false);
        view.findViewById(R.id.mis_preview).setVisibility(View.GONE);
        GridView grid = (GridView) view.findViewById(R.id.mis_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // With the camera shown, position 0 is the camera cell and position 3 maps to
                // images.get(2).
                if (showCamera && position == 0) {
                    takePhoto();
                } else {
                    onImageTapped(images.get(showCamera ? position - 1 : position));
                }
            }
        });
        loadImages();
        return view;
    }

    private void loadImages() {
        final Activity activity = getActivity();
        // The query runs off the main thread. images is only replaced inside the posted Runnable
        // on the main thread, so the adapter never reads it while it changes.
        new Thread() {
            @Override
            public void run() {
                final List<String> found = ImageUtils.mediaStoreImages(activity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    private void onImageTapped(String path) {
        if (mode == 0) {
            mCallback.onSingleImageSelected(path);
            return;
        }
        // Tapping a selected path deselects it, and this works even when the limit has been
        // reached.
        if (selected.contains(path)) {
            selected.remove(path);
            mCallback.onImageUnselected(path);
        } else {
            // With maxCount 9 and nine selected, a tenth tap shows the mis_max_count message
            // formatted with 9 and changes nothing.
            if (selected.size() >= maxCount) {
                Toast.makeText(getActivity(), String.format(getString(R.string.mis_max_count), maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
            mCallback.onImageSelected(path);
        }
        // Redraws the grid so every selected cell's order badge is renumbered.
        adapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getActivity().getFilesDir();
        }
        dir.mkdirs();
        // The millisecond timestamp gives each shot its own file name.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture whose file exists is reported. A cancelled or failed capture
        // reaches no callback.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && cameraFile != null && cameraFile.exists()) {
            mCallback.onCameraShot(cameraFile);
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera when it is shown.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            int index = showCamera ? position - 1 : position;
            // The camera cell maps to index -1 and has no item, so null is returned for it.
            return index < 0 ? null : images.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_image, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.mis_image);
            TextView check = (TextView) convertView.findViewById(R.id.mis_check);
            int index = showCamera ? position - 1 : position;
            // The camera cell shows no picture, and its badge carries the take-photo text.
            if (index < 0) {
                image.setImageDrawable(null);
                check.setText(R.string.mis_take_photo);
                check.setSelected(false);
                check.setVisibility(View.VISIBLE);
            } else {
                String path = images.get(index);
                // The bitmap is decoded every time a cell is bound, including when a recycled view
                // is reused.
                image.setImageBitmap(ImageUtils.decodeSampledBitmap(path, 240));
                boolean isSelected = selected.contains(path);
                check.setSelected(isSelected);
                // The badge shows the 1-based selection order; for example, the third path
                // selected shows "3", and an unselected cell is blank.
                check.setText(isSelected ? String.valueOf(selected.indexOf(path) + 1) : "");
                // Badges are hidden in single mode.
                check.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
    }
}
