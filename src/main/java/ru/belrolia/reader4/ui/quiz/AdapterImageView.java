/*
 * Shows the Bitmap produced by an AdapterHolder, scaled with FIT_CENTER. setAdapter keeps a
 * two-way link: it detaches the old holder, attaches itself to the new one and redraws. The holder
 * can then call handleDataChanged, which pulls a fresh bitmap through createValue.
 */
package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.AdapterHost;
import com.AdapterHolder;

public class AdapterImageView extends AppCompatImageView implements AdapterHost<AdapterHolder<Bitmap>> {

    public AdapterHolder<Bitmap> adapter;

    public AdapterImageView(Context context) {
        super(context);

        setScaleType(ScaleType.FIT_CENTER);
    }

    public AdapterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScaleType(ScaleType.FIT_CENTER);
    }

    public AdapterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void handleDataChanged() {
        if (adapter != null) {
            setImageBitmap(adapter.createValue());
        }
    }

    @Override
    public AdapterHolder<Bitmap> getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(AdapterHolder<Bitmap> adapter) {
        // Setting the same holder again returns early, so there is no re-link and no redraw.
        if ( this.adapter == adapter ) {
            return ;
        }
        if ( this.adapter != null ) {
            // Clears the old holder's back-reference so it no longer notifies this view.
            this.adapter.setAdapter(null);
        }
        this.adapter = adapter;
        if ( this.adapter != null ) {
            this.adapter.setAdapter(this);
        }

        // With a null holder, handleDataChanged does nothing, so the last bitmap stays on screen.
        handleDataChanged();
    }
}
