/*
 * Makes a frame cell a drop target. It shows a highlight while a drag is over it and resets the
 * background when the drag leaves or ends. On drop it swaps pictures between its own frame and the
 * ImageView the drag carries as local state.
 */
package com.bramevia.photo.editor.Grids_Page.listener;

import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.bramevia.photo.editor.R;

public class DragListener implements View.OnDragListener {

    private final ImageView frame;
    private Drawable normalShape;

    public DragListener(ImageView frame) {
        this.frame = frame;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch(event.getAction())
        {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                v.setBackgroundResource(R.drawable.shape_droptarget);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                v.setBackgroundDrawable(normalShape);
                break;
            case DragEvent.ACTION_DROP:
                // swap the drawables of this frame and the dragged view
                ImageView droppedImage = frame;

                // The drag must be started with the source ImageView as its local state, or this
                // cast fails.
                ImageView droppedTarget = (ImageView) event.getLocalState();

                Drawable draggedDrawable = droppedImage.getDrawable();
                Drawable targetDrawable = droppedTarget.getDrawable();

                droppedTarget.setImageDrawable(draggedDrawable);
                droppedImage.setImageDrawable(targetDrawable);
                // Each photo is cropped afresh to its new cell; the old matrix fits the other photo.
                droppedTarget.setScaleType(ImageView.ScaleType.CENTER_CROP);
                droppedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                v.setBackgroundDrawable(normalShape);
            default:
                break;
        }
        // Returning true for ACTION_DRAG_STARTED keeps this view receiving the drag's later
        // events, including ENTERED and DROP.
        return true;
    }
}
