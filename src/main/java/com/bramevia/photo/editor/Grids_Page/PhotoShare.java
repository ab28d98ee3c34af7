package com.bramevia.photo.editor.Grids_Page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;

/**
 * Shows the picture just saved and shares it. The saving screen leaves it in a static:
 * Constants.img_bitmap (grids, valueclik 0), phtfrm_bitmap (photo frames, 1), photo_editor
 * (photo editor, 2) or mirror_bitmap (mirror, 3).
 */
public class PhotoShare extends AppCompatActivity {

    Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_share);
        if (MainActivity.valueclik == 1) {
            picture = Constants.phtfrm_bitmap;
        } else if (MainActivity.valueclik == 2) {
            picture = Constants.photo_editor;
        } else if (MainActivity.valueclik == 3) {
            picture = Constants.mirror_bitmap;
        } else {
            picture = Constants.img_bitmap;
        }
        ImageView image = (ImageView) findViewById(R.id.share_image);
        image.setImageBitmap(picture);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * Puts the picture in the media store and offers it to the apps that take ACTION_SEND.
     */
    private void share() {
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), picture,
                "Pic collage photo frame editor", null);
        if (path == null) {
            Toast.makeText(this, "Could not share the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(share, "Send via"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
    }
}
