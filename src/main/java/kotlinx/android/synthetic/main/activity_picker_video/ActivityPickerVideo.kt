// The view accessors that the Kotlin Android Extensions plugin would generate for activity_picker_video.
package kotlinx.android.synthetic.main.activity_picker_video

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.video.editor.R
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * topBar is also declared in the activity_fun_mirror package, so the import decides which one a
 * file uses.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topBar)
/**
 * Each getter runs findViewById on every read without caching, so it finds views only after the
 * activity_picker_video layout has been set.
 */
val Activity.recycler_picker_video: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_picker_video)
val Activity.mEmptyView: QMUIEmptyView get() = findViewById<QMUIEmptyView>(R.id.mEmptyView)
val Activity.iv_empty: ImageView get() = findViewById<ImageView>(R.id.iv_empty)
val Activity.mAdLayout: ViewGroup get() = findViewById<ViewGroup>(R.id.mAdLayout)
val Activity.mLlRoot: ViewGroup get() = findViewById<ViewGroup>(R.id.mLlRoot)
