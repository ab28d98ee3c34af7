package com.bramevia.photo.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.photo.editor.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Saved pictures: a grid of the pictures in the folder where the collage, frame and mirror
 * screens save them ("Pic collage photo frame editor" on external storage), newest first.
 * Tapping one opens ImageViewPager at it; the viewer reads the pictures from paths and listFile.
 */
public class New_Gallery extends AppCompatActivity {

    /** Paths of the saved pictures, newest first: paths.get(i) is the path of listFile[i]. */
    public static List<String> paths = new ArrayList<String>();
    public static File[] listFile;

    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.saved_pictures);
        setContentView(R.layout.new_gallery);

        getFromSdcard();

        gridView = (GridView) findViewById(R.id.gallery_grid);
        gridView.setEmptyView(findViewById(R.id.gallery_empty));
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(New_Gallery.this, ImageViewPager.class);
                intent.putExtra("position", position);
                startActivity(intent);
                // The viewer opens a new gallery on back and after a delete.
                finish();
            }
        });
    }

    /** Fills listFile and paths with the .jpg, .jpeg and .png files of the save folder. */
    public void getFromSdcard() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Pic collage photo frame editor/");
        listFile = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return (filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename
                        .endsWith(".png"));
            }
        });
        if (listFile == null) {
            listFile = new File[0];
        }
        Arrays.sort(listFile, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        paths = new ArrayList<String>();
        for (File file : listFile) {
            paths.add(file.getAbsolutePath());
        }
    }

    /** Decodes a thumbnail with both sides brought down to about 200 px at least. */
    private Bitmap decodeThumb(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int scale = 1;
        while (o.outWidth / scale / 2 >= 200 && o.outHeight / scale / 2 >= 200)
            scale *= 2;
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, o2);
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(New_Gallery.this);
                int side = getResources().getDimensionPixelSize(R.dimen.gallery_thumb);
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, side));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setImageBitmap(decodeThumb(paths.get(position)));
            return imageView;
        }
    }
}
