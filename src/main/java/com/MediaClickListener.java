/*
 * Routes a click on an article media item. bind stores the view, media and body items. Once all
 * three are set, onClick opens the image viewer for hi-res media, hands type 50 to MediaActions
 * and runs a ResolveRedirectTask on a new thread for type 20. Every other type opens the image
 * viewer.
 */
package com;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Media;
import androidx.annotation.NonNull;

public class MediaClickListener implements View.OnClickListener {

    public Media media;
    public ArrayList<IBodyItem> bodyItems;
    public View view ;

    @Override
    public void onClick(View v) {
        // A click before bind does nothing, since all three fields start null.
        if(media != null && view!=null && bodyItems!=null){
            if( media.isUseHires() ){
                ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt.showImageViewerFragment(view,media,bodyItems);
            }
            else{
                if(media.getType() == 50){
                    MediaActions.INSTANCE.openMedia(media);
                }
                else
                if(media.getType() == 20){
                    downloadSource(media);
                }
                else{
                    ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt.showImageViewerFragment(view,media,bodyItems);
                }
            }
        }
    }

    public void bind(@NonNull View itemView, @NonNull Media media, @NonNull ArrayList<IBodyItem> bodyItems){
        this.media = media;
        this.bodyItems = bodyItems;
        this.view = itemView;
    }

    public final void downloadSource(@NonNull final Media source) {
        String url = source.getSourceUrl();
        // A null or empty source URL returns early without starting a thread.
        if ( TextUtils.isEmpty(url) ){
            return;
        }
        new Thread(new ResolveRedirectTask(url)).start();
    }
}
