/*
 * Lets the user pick images from the device's media store in a grid, within a shared limit of
 * PublicWay.num that also counts items already chosen. On start it splits Bimp.tempSelectBitmap
 * into paths, which are shown checked, and items without a path, which only count toward the
 * limit. Taps toggle a path within the limit. Done rebuilds tempSelectBitmap from the kept items
 * plus the newly chosen paths, and Cancel leaves it untouched. Images load only once read
 * permission is granted; otherwise the empty view shows.
 */
package com.jalmetec.lionKing.activity.Phone.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.activity.Phone.util.Bimp;
import com.jalmetec.lionKing.activity.Phone.util.ImageItem;
import com.jalmetec.lionKing.activity.Phone.util.PublicWay;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出手机里的图片，点选或取消，连同已选的最多 PublicWay.num 张；
 * 完成时把选中的放进 Bimp.tempSelectBitmap 并返回 RESULT_OK
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_IMAGES = 1;

    private GridView gridView;
    private TextView tvCancel, tvDone, tvEmpty;
    /** 手机里的图片路径，新的在前 */
    private List<String> imagePaths = new ArrayList<>();
    /** 选中的图片路径，按选中的先后 */
    private List<String> selectedPaths = new ArrayList<>();
    /** 已选里没有路径的图片（拍的照片），算在总数里 */
    private int otherCount;

    /**
     * Items are image paths and each check box mirrors selectedPaths, so a toggle needs
     * notifyDataSetChanged to redraw.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused; a new one is inflated only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.widget_album_item, parent, false);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.widget_album_item_iv);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.widget_album_item_check);
            String path = imagePaths.get(position);
            Picasso.with(AlbumActivity.this).load(new File(path)).fit().centerCrop()
                    .placeholder(R.drawable.video_bg).into(iv);
            // The checked state is set every time, because a recycled cell may carry another
            // image's state.
            check.setChecked(selectedPaths.contains(path));
            return convertView;
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.widget_album;
    }

    @Override
    protected void initView() {
        gridView = (GridView) findViewById(R.id.widget_album_grid);
        tvCancel = (TextView) findViewById(R.id.widget_album_cancel);
        tvDone = (TextView) findViewById(R.id.widget_album_done);
        tvEmpty = (TextView) findViewById(R.id.widget_album_empty);
        // Items with a path can be unselected in the grid; items without one cannot be shown
        // there, so they are only counted.
        for (ImageItem item : Bimp.tempSelectBitmap) {
            if (item.getImagePath() != null) {
                selectedPaths.add(item.getImagePath());
            } else {
                otherCount++;
            }
        }
        gridView.setAdapter(adapter);
        updateDone();
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelected();
                setResult(RESULT_OK);
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else if (otherCount + selectedPaths.size() >= PublicWay.num) {
                    ToastUtils.toastShow(getString(R.string.album_max, PublicWay.num));
                    return;
                } else {
                    selectedPaths.add(path);
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // API 33 and later read images through READ_MEDIA_IMAGES; older versions need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 查媒体库里的图片 */
    private void loadImages() {
        imagePaths.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows whose path is null or no longer an existing file are skipped, so every
                    // path in the grid can be loaded from disk.
                    if (path != null && new File(path).isFile()) {
                        imagePaths.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            L.e("AlbumActivity query images: " + e);
        } finally {
            // The cursor is closed in every case, including when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        tvEmpty.setVisibility(imagePaths.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        // The format receives otherCount + selectedPaths.size() and PublicWay.num; with otherCount
        // 1 and two paths picked, the first argument is 3.
        tvDone.setText(getString(R.string.album_done, otherCount + selectedPaths.size(), PublicWay.num));
    }

    /** 已选的：留下拍的照片和仍选着的，再加上新选的 */
    private void saveSelected() {
        List<ImageItem> result = new ArrayList<>();
        List<String> kept = new ArrayList<>();
        for (ImageItem item : Bimp.tempSelectBitmap) {
            String path = item.getImagePath();
            // Items without a path are always kept; items with a path are kept only if still
            // selected, in their original order.
            if (path == null || selectedPaths.contains(path)) {
                result.add(item);
                if (path != null) {
                    kept.add(path);
                }
            }
        }
        for (String path : selectedPaths) {
            // kept stops an already kept path from being added twice; new paths follow in the
            // order they were tapped.
            if (!kept.contains(path)) {
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                result.add(item);
            }
        }
        // The shared list is cleared and refilled in place rather than replaced, so every holder
        // of the same list sees the new contents.
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.addAll(result);
    }
}
