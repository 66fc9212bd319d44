// The view accessors that the Kotlin Android Extensions plugin would generate for activity_fun_mirror.
package kotlinx.android.synthetic.main.activity_fun_mirror

import android.app.Activity
import android.view.TextureView
import android.widget.ImageView
import app.video.editor.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

val Activity.topBar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topBar)
val Activity.texture_view: TextureView get() = findViewById<TextureView>(R.id.texture_view)
val Activity._cancel: ImageView get() = findViewById<ImageView>(R.id._cancel)
