/*
 * Checks that selecting a tag from MainActivity starts BestTagActivity, which lists that tag's
 * articles newest first and shows the tag's name in its toolbar.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.waitUntil;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader5.ui.fragment.ProgramFragmentTest;
import testutil.WithHandshake;

/** A tag tap (NavigationBaseActivity.selectTag) opens the tag screen with that tag's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class BestTagActivityTest extends WithHandshake {

    @Test
    public void tagTapListsThatTagsArticles() throws Exception {
        // setup takes MainActivity through create, start and resume, so selectTag runs on a fully
        // shown screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTag(new TagItem("rian", "space", "Space", null));

        Intent started = nextStarted(app);
        assertEquals(BestTagActivity.class.getName(), started.getComponent().getClassName());
        BestTagActivity tag = Robolectric.buildActivity(BestTagActivity.class, started).setup().get();
        RecyclerView list = tag.findViewById(R.id.tag_news_list);
        // The tag's articles arrive asynchronously, so the test waits until the RecyclerView has
        // laid out exactly two rows.
        waitUntil("the tag's 2 articles", () -> ProgramFragmentTest.rowTexts(list), () -> list.getChildCount() == 2);
        List<String> texts = ProgramFragmentTest.rowTexts(list);
        int newer = texts.indexOf("Weather satellite sends its first images");
        int older = texts.indexOf("Research satellite reaches its working orbit");
        // indexOf returns -1 for a missing title, so newer >= 0 proves the newer one is present,
        // and older > newer proves the older one is present and listed after it.
        assertTrue(texts.toString(), newer >= 0 && older > newer);
        assertEquals("Space", tag.toolBar().getTitle().toString());
    }
}
