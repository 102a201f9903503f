package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.CommentsActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.SelectEditionFromSettings;
import ru.belrolia.reader5.activity.MainActivity;
import testutil.WithHandshake;

/**
 * The outdated-version dialog: after the handshake of an edition that marks this version outdated
 * and discontinued (the stand-in's es-es) MainActivity keeps that state, and the comments screen
 * shows the dialog in its outdated-version state; its update button opens the store and leaves the
 * dialog open; its close button ends the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class DeprecatedAppManagerTest extends WithHandshake {

    @After
    public void defaultEdition() {
        AppConfig.HANDSHAKE_ARG_VALUES[3] = "ru-ru";
    }

    @Test
    public void anOutdatedVersionShowsTheDialogOnTheCommentsScreen() throws Exception {
        SelectEditionFromSettings edition = new SelectEditionFromSettings("es-es", "es-es", R.string.edition_title);
        new EditionSelectTask(edition).execute(EditionSelectTask.TAG);
        waitUntil("the es-es handshake", edition::getStateHsLoading, () -> edition.getStateHsLoading() != 0);
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent intent = new Intent(app, CommentsActivity.class)
                .putExtra("ArticleId", "a04").putExtra("Issuer", "rian");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BackBlockingDialog && dialog.isShowing());
        TextView title = dialog.findViewById(R.id.deprecated_dlg_title);
        assertEquals(dialog.getContext().getString(R.string.deprecated_dlg_title_old_version), title.getText().toString());

        dialog.findViewById(R.id.update).performClick();
        assertTrue(nextStarted(app).getDataString().contains("details?id="));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.close).performClick();
        waitUntil("the comments screen to end", comments::isFinishing);
    }
}
