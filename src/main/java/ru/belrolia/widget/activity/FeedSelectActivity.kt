/*
 * Shows a screen for choosing the feed of a home-screen widget. onCreate styles the toolbar and
 * pads the root layout at the top. It then turns on the up button and sets the title. Last, it
 * fills a vertical RecyclerView with a FeedListAdapter, giving it the widget id from the launching
 * intent. onOptionsItemSelected closes the screen when up is pressed.
 */
package ru.belrolia.widget.activity

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.AppUtils
import com.FeedListAdapter
import ru.belrolia.reader.R

class FeedSelectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_select)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(resources.getColor(android.R.color.white))
        toolbar.setBackgroundColor(resources.getColor(R.color.dark_blue))
        setSupportActionBar(toolbar)
        // The top padding is the height that AppUtils.getStatusBarHeight returns for this
        // activity, so the content starts below it.
        findViewById<RelativeLayout>(R.id.root_layout).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0)
        // supportActionBar returns the toolbar only because setSupportActionBar ran first; the !!
        // calls depend on that order.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setTitle(getString(R.string.widget_settings_selected_feed))

        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = mLayoutManager
            setHasFixedSize(true)
            mLayoutManager.isAutoMeasureEnabled = true
            itemAnimator = DefaultItemAnimator()
            // If the intent has no widget id extra, this falls back to
            // AppWidgetManager.INVALID_APPWIDGET_ID, and the adapter is built with that value.
            val appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            adapter = FeedListAdapter(appWidgetId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up button enabled in onCreate; finish() leaves the screen, and
        // returning true marks the event as handled.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
