/*
 * Sets up the app's main screen: a bottom navigation bar drives a three-page pager, and the double
 * back press exits. onCreate applies the stored night mode, installs the splash screen, turns on
 * edge-to-edge drawing, and subscribes to the view model's LiveData streams. It does not set the
 * content view; setupViews does that. setupViews inflates the layout, wires the navigation bars
 * and pager, asks for update info if none is cached, and only then starts observing the view
 * model's state.
 */
package top.lanmetor.webackup.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import cancellable.AppContext
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import app.databinding.MainActivityBinding
import app.environment.Environment
import androidx.core.view.OneShotPreDrawListener
import main.BehaviorHider
import main.BehaviorObserver
import main.BottomBarLayoutCallback
import main.ContainerInsetsListener
import main.ContentPreDrawListener
import main.EventObserver
import main.PageChangeCallback
import main.StateObserver
import app.update.ClientWrapper.ClientConnector
import app.progress.ProgressState
import app.util.toast
import app.update.UpdateCallback
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R

class MainActivity : AppCompatActivity() {

    val viewModel: ProgressState by viewModels()
    /**
     * Lazy without synchronization, so it must only be touched from the main thread; the layout is
     * inflated once, on first access.
     */
    val binding: MainActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        MainActivityBinding.inflate(
            layoutInflater
        )
    }
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) { MainPagerAdapter(this) }

    /**
     * -1 means there has been no earlier back press to pair with.
     */
    private var lastBackPressTime = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so this creation already uses the stored mode.
        AppCompatDelegate.setDefaultNightMode(GlobalConfig.nightMode)
        // installSplashScreen has to run before super.onCreate.
        installSplashScreen()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        val content = findViewById<View>(android.R.id.content)
        // The pre-draw listener receives both the content view and this activity.
        content.viewTreeObserver.addOnPreDrawListener(ContentPreDrawListener(content, this))
        // The integer given to each observer picks its case within that observer type. The same
        // numbers recur across EventObserver and StateObserver, so the pair of type and number
        // identifies the handler.
        viewModel.run {
            restart.observe(this@MainActivity, EventObserver(this@MainActivity, 2))
            intentHost.observe(this@MainActivity, EventObserver(this@MainActivity, 0))
            AppContext.get().latestUpdateInfo.observe(
                this@MainActivity,
                StateObserver(this@MainActivity, 0)
            )
            event.observe(this@MainActivity, EventObserver(this@MainActivity, 1))
            log.observe(this@MainActivity, StateObserver(this@MainActivity, 1))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Null when there is no intent or it carries no data URI.
        viewModel.intentHost.value = intent?.data?.host
    }

    fun setupViews() {
        setContentView(binding.root)
        binding.run {
            fakeNavigationBar.run {
                setOnApplyWindowInsetsListener(ContainerInsetsListener(this))
                elevation = realNavigationBar.elevation
                // A fresh drawable from the real bar's constant state gives the fake bar its own
                // copy. The cast requires that background to be a MaterialShapeDrawable.
                background = realNavigationBar.background.constantState!!.newDrawable().apply {
                    this as MaterialShapeDrawable
                    initializeElevationOverlay(this@MainActivity)
                }
            }
            realNavigationBar.run {
                setOnItemSelectedListener {
                    // Maps the item to a page index, for example item_activity to page 1. The
                    // change animates only when animation is enabled.
                    viewPager.setCurrentItem(
                        when (it.itemId) {
                            R.id.item_pactivity-> 0
                            R.id.item_activity-> 1
                            R.id.item_settings-> 2
                            else-> error("why")
                        }, AppContext.get().animationEnabled
                    )
                    true
                }
                // The real bar takes no insets itself and its bottom padding is forced to 0.
                // Insets go through the fake bar's listener instead.
                setOnApplyWindowInsetsListener(null)
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
            OneShotPreDrawListener.add(navigationBar, BottomBarLayoutCallback(navigationBar, this@MainActivity))
            val behavior =
                (navigationBar.layoutParams as CoordinatorLayout.LayoutParams).behavior
            // Only a hide-on-scroll behavior is driven by bottomBarShown; with any other behavior
            // the bar is not toggled here.
            if (behavior != null && behavior is HideBottomViewOnScrollBehavior<*>) {
                viewModel.bottomBarShown.observe(
                    this@MainActivity,
                    BehaviorObserver(0, BehaviorHider(behavior, this))
                )
            }
            viewPager.run {
                adapter = pagerAdapter
                registerOnPageChangeCallback(PageChangeCallback(this@MainActivity))
            }
        }
        // Queries only when nothing is cached yet. runCatching swallows failures from connect or
        // runCommand, and postValue lets the callback deliver from any thread.
        if (AppContext.get().latestUpdateInfo.value == null) {
            runCatching {
                ClientConnector.connect().runCommand(UpdateCallback.COMMAND, UpdateCallback(null) {
                    AppContext.get().latestUpdateInfo.postValue(it)
                })
            }
        }
        // Registered last, so state changes arrive after the views are in place.
        viewModel.state.observe(this@MainActivity, StateObserver(this@MainActivity, 2))

    }

    override fun onBackPressed() {
        // A page that takes back presses (the chat list's selection mode) gets them first.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) return super.onBackPressed()
        // Example: presses at 10_000 and 11_500 ms differ by 1_500, which is within 2_000, so the
        // app exits. A second press at 12_500 would instead reset the timestamp and show the toast
        // again.
        val currentTime = System.currentTimeMillis()
        if (lastBackPressTime != -1L && (currentTime - lastBackPressTime) <= 2_000) {
            Environment.instance.release()
            finish()
        } else {
            lastBackPressTime = currentTime
            toast(Toast.LENGTH_SHORT, R.string.press_again_to_quit)
        }
    }
}
