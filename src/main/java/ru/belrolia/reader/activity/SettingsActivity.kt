package ru.belrolia.reader.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ActivitySettingsBinding
import com.ArticleFontHost
import com.SettingsFragment
import com.ThemeColors
import de.greenrobot.event.EventBus
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.settings.UpdateSettingsBar

/**
 * The old settings screen: SettingsFragment with the intent's extras as its arguments (the old
 * article's menu passes OPEN_FONTS_SETTINGS), each screen's title in the toolbar. As the font
 * page's ArticleFontHost it stores the size chosen there in settings_font_size, which the old
 * screens read.
 */
class SettingsActivity : AppCompatActivity(), ArticleFontHost {

    private lateinit var binding: ActivitySettingsBinding
    private var chosenFontSize = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setBackgroundColor(ThemeColors.whiteBarBgColor(this,
                ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)))
        findViewById<View>(R.id.activity_progress_view).visibility = View.GONE
        // container_settings lies under the toolbar (the layout serves a list with its own bar): the page starts below it.
        binding.toolbar.post { findViewById<View>(R.id.container_settings).setPadding(0, binding.toolbar.height, 0, 0) }
        EventBus.getDefault().register(this)

        if (savedInstanceState == null) {
            val fragment = SettingsFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.container_settings, fragment).commit()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onEventMainThread(event: UpdateSettingsBar) {
        binding.toolbar.title = event.title ?: ""
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container_settings) as SettingsFragment?
        if (fragment == null || fragment.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun getFontSize(): Int = chosenFontSize

    override fun setFontSize(fontSize: Int) {
        chosenFontSize = fontSize
        ApiEngineHelper.getInstance().putIntValue("settings_font_size", fontSize)
    }

    override fun release() {
        ApiEngineHelper.getInstance().commitIntDutyValues()
    }
}
